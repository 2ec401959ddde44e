/*
 * Inflates the test layout, keeps its ColorPicker view and wires a button that switches the picker
 * to blue and hides its seek bars.
 */
package org.fenberex.colorpicker;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	private ColorPicker colorPicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		//设置内容界面
		setContentView(R.layout.test);
		
		// The cast throws ClassCastException unless mainColorPicker is a ColorPicker.
		colorPicker=(ColorPicker) findViewById(R.id.mainColorPicker);
		
		//监听
		findViewById(R.id.mainButton1)
			.setOnClickListener(new SetBlueListener());
	}
	
	//监听器-当点击按钮时切换到蓝色
	class SetBlueListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Relies on colorPicker having been set in onCreate.
			colorPicker.setColor(Color.BLUE);
			colorPicker.showSeekBars(false);
		}
		
	}

}
