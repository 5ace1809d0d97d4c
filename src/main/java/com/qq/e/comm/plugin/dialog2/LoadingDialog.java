/*
 * Shows a web page inside a white, cancelable dialog with a close button. showWithUrl drives the
 * flow: setupDialog computes sizes from the screen and builds the view tree, loadPage starts
 * loading the URL in the web view built there, and showDialog displays the dialog and then resizes
 * its window. The size ratios and cancel flags are fields read during setup. Each call to
 * showWithUrl builds a fresh layout and web view and sets them as the content view.
 */
package com.qq.e.comm.plugin.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

public class LoadingDialog extends Dialog {

	private LinearLayout container;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	Context context;
	
	private int dialogWidth;
	private int dialogHeight;
	private int buttonSize;
	private int iconSize;
	
	/**
	 * Created in buildLayout, so loadPage must not run before setupDialog.
	 */
	private ActionContext contentView;
	private void setupDialog() {
		// computeSize must run first, because buildLayout reads buttonSize and iconSize for the
		// close button.
		computeSize();
		buildLayout();
		
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		setCancelable(cancelable);
	}
	
	
	private void loadPage(String url) {
		contentView.loadUrl(url);
	}
	
	// Sizes are derived from the shorter screen side.
	private void computeSize() {
		// Worked example for a 1080 by 1920 screen: the short side is 1080, the width is 864, and
		// the height is also 864 because heightRatio is 1. The button is 82 after truncating
		// 82.08, and the icon is 65 after truncating 65.6.
		Pair<Integer, Integer> screenSize = DeviceUtil2.getScreenSize();
		double shortSize = Math.min(screenSize.first, screenSize.second);
		dialogWidth = (int) (shortSize * widthRatio);
		dialogHeight = (int) (dialogWidth * heightRatio);
		buttonSize = (int) (dialogWidth * buttonRatio);
		iconSize = (int) (buttonSize * iconRatio);
	}
	
	private void buildLayout() {
		container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		
		setContentView(container);
		contentView = new WebViewBuilder(context).build();
		
		// The web view is drawn in a software layer rather than with hardware acceleration.
		contentView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		ImageView close = new ImageView(context);		
		// The close icon bitmap is decoded by ResourceUtil from a string produced by
		// decrypt_string.
		close.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{8490,67,124,104,101,120,93,26,97,109,77,69,107,107,107,107,100,121,127,66,111,127,77,107,107,107,111,107,107,107,107,104,107,105,107,103,107,107,107,105,78,94,30,98,89,107,107,107,107,72,108,104,103,124,111,127,107,107,107,107,107,107,107,110,5,5,5,5,90,28,79,65,68,96,83,76,5,32,5,5,18,103,110,107,80,5,5,5,5,5,5,5,18,120,111,120,111,72,109,82,89,19,122,126,27,27,78,114,125,70,90,75,114,25,19,5,76,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,19,91,75,71,69,112,109,120,65,89,102,105,82,123,127,108,104,65,112,109,121,102,32,67,30,95,5,92,29,5,112,24,78,68,83,18,92,102,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,18,78,19,75,90,127,107,107,107,107,99,25,120,121,126,70,101,107,107,111,25,91,67,65,78,28,96,123,124,25,32,73,24,66,72,124,111,31,107,97,82,30,120,69,115,112,94,115,27,31,115,127,124,104,101,120,110,30,18,103,66,69,97,100,90,112,71,90,68,30,107,107,107,98,66,121,127,120,104,124,108,64,110,90,112,76,72,70,69,99,93,110,111,114,122,124,108,89,69,108,93,125,18,25,26,98,5,32,5,82,1,98,120,103,115,120,99,123,99,88,31,30,111,98,70,24,79,126,100,67,124,100,18,105,103,69,102,99,122,72,31,125,83,100,89,79,76,102,102,121,66,110,28,114,5,19,77,105,96,72,71,77,18,94,89,24,99,89,99,107,93,75,78,30,73,120,66,99,103,107,89,70,89,64,32,83,66,102,67,101,83,104,5,24,123,5,96,78,95,103,78,30,122,82,71,71,82,82,79,67,122,93,88,69,102,69,75,27,67,97,100,98,124,90,83,73,72,69,93,88,109,89,70,107,93,88,29,94,105,73,101,122,114,102,96,111,24,111,102,105,112,107,72,27,94,31,110,65,100,18,72,32,124,94,30,122,83,107,93,90,64,76,104,108,127,125,90,99,125,120,5,77,72,65,77,29,110,109,66,68,121,122,73,95,77,100,19,5,67,64,109,69,1,100,121,97,107,79,5,88,122,26,115,115,69,79,64,99,1,19,107,109,108,101,80,25,109,105,114,122,66,101,99,78,127,108,71,97,32,122,18,96,99,120,72,123,97,125,29,26,104,1,122,80,111,109,97,24,115,126,19,123,5,99,104,76,24,76,83,107,114,1,120,18,77,94,96,120,5,126,108,96,97,67,93,77,72,123,111,105,30,105,96,103,127,65,121,73,77,123,104,122,107,98,66,101,27,72,26,102,107,103,30,105,108,32,82,26,126,31,104,115,114,107,107,97,69,5,105,124,90,75,88,78,98,120,79,69,125,125,111,91,90,120,104,105,77,69,107,100,76,24,122,24,112,80,76,109,77,1,79,29,123,96,64,65,99,69,75,65,110,125,126,73,108,28,120,69,120,122,5,24,80,78,126,127,120,125,107,31,115,19,32,112,24,66,101,104,122,109,98,120,64,109,92,107,121,98,70,93,26,111,67,83,98,30,30,73,69,115,69,91,114,30,105,111,65,98,24,107,27,120,90,121,93,121,73,107,31,65,77,1,80,65,122,107,125,29,27,73,93,95,112,99,122,95,82,88,75,26,25,114,101,88,68,104,64,96,104,32,19,71,100,126,125,83,18,30,27,26,18,122,71,121,110,29,30,125,92,88,109,112,75,126,99,104,100,65,122,28,76,104,77,68,99,104,83,107,126,112,110,5,75,91,107,79,69,70,91,110,78,120,68,127,72,27,123,124,99,76,112,76,114,98,90,122,28,73,94,123,124,108,114,78,102,127,32,120,124,124,72,27,94,127,114,67,5,90,91,26,27,28,95,28,95,94,78,24,24,104,69,125,82,82,27,65,28,124,94,18,29,121,100,90,88,72,124,124,126,76,72,1,68,112,76,122,25,110,69,120,82,29,19,26,97,127,76,1,5,121,110,90,25,29,26,27,123,5,76,28,92,98,5,32,108,80,101,122,96,30,127,102,93,26,80,82,107,107,107,107,107,111,70,108,126,65,121,95,123,71,105,105,32})));
		
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(iconSize, iconSize);
		// The icon is smaller than its frame (iconRatio 0.8) and sits in the frame's bottom-left
		// corner.
		layoutParams2.gravity = Gravity.LEFT | Gravity.BOTTOM;
		close.setLayoutParams(layoutParams2);
		
		FrameLayout relative = new FrameLayout(context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		// The square frame is pushed to the right edge of the vertical container, above the web
		// view, and the whole frame, not just the icon, is the tap target.
		layoutParams3.gravity = Gravity.RIGHT;
		relative.setLayoutParams(layoutParams3);
		relative.setBackgroundColor(Color.WHITE);
		
		
		
		relative.addView(close);
		container.addView(relative);
		// The web view takes the rest of the container below the close button.
		container.addView(contentView.getView(), layoutParams);
		
		relative.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling cancel rather than dismiss means any cancel listener set on the dialog
				// fires.
				LoadingDialog.this.cancel();
			}
		});
		
	}
	
	private void showDialog() {
		try {
			show();
			Window window = getWindow();
			if (window != null) {
				// The window is resized only after show. Any exception from show or setLayout is
				// caught and dropped, so the caller gets no signal when showing fails.
				window.setLayout(dialogWidth, dialogHeight);
			}
		} catch (Exception e) {
		}
	}

	public void showWithUrl(String url) {
		setupDialog();
		
		loadPage(url);
		showDialog();
	}
	
	
	/**
	 * widthRatio is a fraction of the shorter screen side, heightRatio and buttonRatio are
	 * fractions of the dialog width, and iconRatio is a fraction of the button size.
	 */
	private double widthRatio = 0.8;
	private double heightRatio = 1;
	private double buttonRatio = 0.095;
	private double iconRatio = 0.8;
	
	/**
	 * With these defaults a tap outside does not close the dialog, but the back key does.
	 */
	private boolean cancelOnTouchOutside = false;
	private boolean cancelable = true; 
	
}
