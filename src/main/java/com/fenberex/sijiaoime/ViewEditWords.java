/*
 * Builds a panel for adding and deleting user words in SiJiaoDataBase, with one word per line in
 * the input field. Add runs each line through addWord at once, while Delete asks for confirmation
 * first and then runs each line through deleteWord. Both write one "word => result" line per input
 * line into the result field. A word must be 2 to 20 characters, all from the CJK ideograph range,
 * and its code is built from the codes of its first characters.
 */
package com.fenberex.sijiaoime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewEditWords implements TextWatcher {

	private Context context;
	private EditText editText;
	private EditText editTextResult;
	private Button btnAdd;
	private Button btnDelete;
	private View view;
	private Pattern pattern;
	private SiJiaoDataBase database;
	
	public ViewEditWords(Context context, SiJiaoDataBase database) {
		pattern = Pattern.compile("[\u4E00-\u9FA5]+");
		this.context = context;
		this.database = database;
		view = LayoutInflater.from(context).inflate(R.layout.view_edit_words, null);
		editText = (EditText) view.findViewById(R.id.view_edit_wordsEditText);
		editTextResult = (EditText) view.findViewById(R.id.view_edit_wordsEditText2);
		btnAdd = (Button) view.findViewById(R.id.view_edit_wordsButtonAdd);
		btnDelete = (Button) view.findViewById(R.id.view_edit_wordsButtonDelete);
		btnAdd.setOnClickListener(new AddWordsClickListener());
		btnDelete.setOnClickListener(new DeleteWordsClickListener());
		editText.addTextChangedListener(this);
	}
	
	public View getView() {
		return view;
	}
	
	class AddWordsClickListener implements View.OnClickListener {

		class ConfirmDismissListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialogInterface, int whichButton) {
				dialogInterface.dismiss();
			}
		}
	
		@Override
		public void onClick(View view) {
			// Clears earlier results so the field reports only this run.
			editTextResult.setText("");
			String words = editText.getEditableText().toString();
			if(words.length() > 0) {
				String[] wordsArray = words.split("\n");
				for(int i = 0; i < wordsArray.length; i ++) {
					String word = wordsArray[i];
					String result = addWord(word);
					editTextResult.append(word + " => " + result + "\n");
				}
			}
			else {
				new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("请先输入词语")
				.setPositiveButton("是", new ConfirmDismissListener())
				.create()
				.show();
			}
		}
		
	}
	
	/**
	 * The checks run in a fixed order: length under 2, then characters, then length over 20. So a
	 * one-character non-Chinese word is reported as too short.
	 */
	private String addWord(String word) {
		String result;
		if(word.length() < 2) {
			result = "词语太短";
		}
		else {
			Matcher matcher = pattern.matcher(word);
			if(!matcher.matches()) {
				result = "含有非中文字体";
			}
			else if(word.length() > 20) {
				result = "词语太长";
			}
			else {
				// A non-empty code for the whole word means it is already stored, so only an empty
				// lookup goes on to build a code.
				String wordCode = database.getCode(word);	// 数据库中不能存在目标词语
				if(wordCode.length() <= 0) {
					
					ArrayList<String> arrayList = new ArrayList<String>();
					// Any character without its own code aborts the whole word. The loop stops
					// once five codes are collected, since no case below reads more.
					String[] wordList = word.split("");
					for(int i = 0; i < wordList.length; i ++) {
						String code = database.getCode(wordList[i]);
						if(code.length() == 0) {
							return "无对应编码";
						}
						arrayList.add(code);
						if(arrayList.size() > 4) {
							break;
						}
					}
					
					// Every case joins six code characters. With character codes abcd and efgh,
					// two characters give abc+efg = abcefg. Three characters take two from each
					// code. Four take 2+1+1+2, and five or more take 2+1+1+1+1 from the first
					// five.
					switch(word.length()) {
					case 2:
						wordCode = arrayList.get(0).substring(0, 3) + arrayList.get(1).substring(0, 3);
						break;
					case 3:
						wordCode = arrayList.get(0).substring(0, 2) + arrayList.get(1).substring(0, 2) + arrayList.get(2).substring(0, 2);
						break;
					case 4:
						wordCode = arrayList.get(0).substring(0, 2) + arrayList.get(1).substring(0, 1) + arrayList.get(2).substring(0, 1) + arrayList.get(3).substring(0, 2);
						break;
					default:
						wordCode = arrayList.get(0).substring(0, 2) + arrayList.get(1).substring(0, 1) + arrayList.get(2).substring(0, 1) + arrayList.get(3).substring(0, 1) + arrayList.get(4).substring(0, 1);
						break;
					}
					// The database decides the outcome; a false return is reported as a failed
					// add.
					result = database.addWord(word, wordCode) ? "添加成功" : "添加失败";
				
				}
				else {
					result = "词语已存在";
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Deletion goes through a dialog, and ConfirmDeleteListener reads the input text only after
	 * the positive button is pressed.
	 */
	class DeleteWordsClickListener implements View.OnClickListener {

		class ConfirmDeleteListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialogInterface, int whichButton) {
				editTextResult.setText("");
				String words = editText.getEditableText().toString();
				if(words.length() > 0) {
					String[] wordsArray = words.split("\n");
					for(int i = 0; i < wordsArray.length; i ++) {
						String word = wordsArray[i];
						String result = deleteWord(word);
						editTextResult.append(word + " => " + result + "\n");
					}
				}
				dialogInterface.dismiss();
			}
		}
		
		class CancelDeleteListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialogInterface, int whichButton) {
				dialogInterface.dismiss();
			}
		}
		
		public void onClick(View view) {
			new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_menu_help)
			.setMessage("是否确定删除？")
			.setPositiveButton("是", new ConfirmDeleteListener())
			.setNegativeButton("否", new CancelDeleteListener())
			.create()
			.show();
		}
					
	}
	
	/**
	 * Applies the same length and character checks as addWord before asking the database to delete
	 * the word.
	 */
	private String deleteWord(String word) {
		String result;
		if(word.length() < 2) {
			result = "词语太短";
		}
		else {
			Matcher matcher = pattern.matcher(word);
			if(!matcher.matches()) {
				result = "含有非中文字体";
			}
			else if(word.length() > 20) {
				result = "词语太长";
			}
			else {
				result = database.deleteWord(word) ? "删除成功" : "没有找到该词语";
			}
		}
		return result;
	}
	
	/**
	 * Runs after every edit and enables both buttons only while the input holds any text.
	 */
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		if(str.length() > 0) {
			btnAdd.setEnabled(true);
			btnDelete.setEnabled(true);
		}
		else {
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
