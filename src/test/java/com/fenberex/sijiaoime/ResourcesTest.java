/*
 * Scans every Java source under src/main/java except R.java for R.type.name uses. For each one, it
 * reads the id by reflection from the R class in that file's package and checks that the
 * application resources give back the same type and entry name. Styleable entries are skipped.
 */
package com.fenberex.sijiaoime;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	/**
	 * The leading [^.\w] allows no dot or word character before R, so android.R.id.home and names
	 * that end in R do not match.
	 */
	private static final Pattern USE = Pattern.compile("[^.\\w]R\\.(\\w+)\\.(\\w+)");

	/** Each R.type.name in the code resolves, under the value its R gives, to that type and name. */
	@Test
	public void everyNamedResourceResolves() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
			files = walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("R.java")).collect(Collectors.toList());
		}
		int checked = 0;
		for (Path file : files) {
			String src = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			// The R class is looked up in the package of the first package declaration in the
			// file.
			Matcher pkg = Pattern.compile("package ([\\w.]+);").matcher(src);
			assertTrue(pkg.find());
			Matcher m = USE.matcher(src);
			while (m.find()) {
				String type = m.group(1), name = m.group(2);
				if (type.equals("styleable")) continue;
				Class<?> r = Class.forName(pkg.group(1) + ".R$" + type);
				int id = r.getField(name).getInt(null);
				String where = file + ": R." + type + "." + name;
				assertEquals(where, type, res.getResourceTypeName(id));
				assertEquals(where, name, res.getResourceEntryName(id));
				checked++;
			}
		}
		// The floor of 80 makes the test fail when the scan finds almost nothing, such as a run
		// from another working directory.
		assertTrue(checked > 80);
	}
}
