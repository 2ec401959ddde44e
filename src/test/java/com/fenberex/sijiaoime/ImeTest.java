package com.fenberex.sijiaoime;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImeTest {
	@Test
	public void englishTyping() {
		ImeHarness h = new ImeHarness();
		for (int code : new int[] { 25, 12, 28, 28, 18, 41 }) h.tap(code);
		assertEquals("hello ", h.text());
	}
}
