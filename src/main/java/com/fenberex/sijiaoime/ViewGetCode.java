/*
 * Builds a panel that looks up the code of each distinct Chinese character typed into its input
 * field. When the button is pressed, it shows the results as "char(code)" pairs.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

public class ViewGetCode {

	private EditText editText;
	private EditText editTextResult;
	private Button btn;
	private View view;
	private SiJiaoDataBase database;
	
	public ViewGetCode(Context context, SiJiaoDataBase database) {
		this.database = database;
		view = LayoutInflater.from(context).inflate(R.layout.view_get_code, null);
		editText = (EditText) view.findViewById(R.id.view_get_codeEditText);
		editTextResult = (EditText) view.findViewById(R.id.view_get_codeEditTextResult);
		btn = (Button) view.findViewById(R.id.view_get_codeButton);
		btn.setOnClickListener(new GetCodeClickListener());
	}
	
	private class CodeEntry {
		public String str;
		public String code;
		public CodeEntry(String str, String code) {
			this.str = str;
			this.code = code;
		}
	}
	
	private void getCode() {
		ArrayList<CodeEntry> entries = new ArrayList<CodeEntry>();
		String str = editText.getEditableText().toString().replaceAll("[^\u4E00-\u9FA5]", "");
		String substrs[] = str.split("");
		ArrayList<String> substrList = new ArrayList<String>();
		for(int i = 0; i < substrs.length; i ++) {
			String s = substrs[i];
			// Keeps each character once, in order of first appearance, so a repeated character is
			// looked up and shown once.
			if(!substrList.contains(s)) {
				substrList.add(s);
			}
		}
		for(String s : substrList) {
			// Skips any empty element the split can yield.
			if(s.length() == 0) {
				continue;
			}
			String code = database.getCode(s);
			// Characters with no code are left out of the result.
			if(code.length() > 0) {
				entries.add(new CodeEntry(s, code));
			}
		}
		StringBuilder sb = new StringBuilder();
		for(CodeEntry entry : entries) {
			// For input 好好学 with codes c1 and c2 this gives "好(c1) 学(c2) ", with a trailing space.
			sb.append(entry.str).append("(").append(entry.code).append(") ");
		}
		editTextResult.setText(sb.toString());
	}
	
	public View getView() {
		return view;
	}
	
	class GetCodeClickListener implements View.OnClickListener {
		public void onClick(View view) {
			getCode();
		}
	}

}
