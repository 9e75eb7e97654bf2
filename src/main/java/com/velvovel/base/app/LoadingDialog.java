/*
 * A dialog using the R.style.Dialog theme that shows the loadingdialog layout centered on screen,
 * with no dimming behind it; setLoadText changes its loading_text label.
 */
package com.velvovel.base.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvovel.zjsypt.R;

public class LoadingDialog extends Dialog {
	private Context mContext;
	private LayoutInflater inflater;
	private TextView loadtext;
	private WindowManager.LayoutParams lp;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		this.mContext = context;
		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loadingdialog,null);
		loadtext = (TextView)layout.findViewById(R.id.loading_text);
		this.setContentView(layout);
		lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the screen behind undimmed, and alpha 1.0 keeps the dialog
		// itself fully opaque.
		lp.dimAmount = 0;
		lp.alpha = 1.0f;
		this.getWindow().setAttributes(lp);
	}
	
	public void setLoadText(String content){
		loadtext.setText(content);
	}
}
