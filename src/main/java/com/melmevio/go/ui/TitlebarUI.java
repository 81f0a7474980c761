/*
 * A title bar inflated from R.layout.ui_titlebar, with left, centre and right slots. Each slot
 * shows either text or an image, and the setters switch between them by visibility. Clicks on the
 * slot views are routed through onClick to a TitlebarListener that must be set before any click.
 * Text setters also copy the last non-empty text into static strings, which every instance shares.
 */
package com.melmevio.go.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.TitlebarListener;

/**
 * 标题栏
 */
public class TitlebarUI extends FrameLayout implements View.OnClickListener {

	private RelativeLayout title;
	private TitlebarListener listener;

	/**
	 * Static, so every TitlebarUI writes to the same three strings. youString holds whichever of
	 * setRightText and setRight1Text ran last.
	 */
	public static String zuoString ;
	public static String zhongString ;
	public static String youString ;


	public TitlebarUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化控件监听
	 */
	private void init() {

		// Inflating with this as root attaches the layout directly to the FrameLayout, so the
		// findViewById calls below search it.
		View view = LayoutInflater.from(this.getContext()).inflate(
                R.layout.ui_titlebar, this);

		title = (RelativeLayout) view.findViewById(R.id.title);

		// The view fields are declared further down but must be assigned here, since every setter
		// dereferences them.
		zuoTextView = (TextView) view.findViewById(R.id.zuoTextView);
		zuoTextView.setOnClickListener(this);

		zuoImageView = (ImageView) view.findViewById(R.id.zuoImageView);
		zuoImageView.setOnClickListener(this);

		zhongTextView = (TextView) view.findViewById(R.id.zhongTextView);
		zhongTextView.setOnClickListener(this);

		youTextView = (TextView) view.findViewById(R.id.youTextView);
		you1TextView = (TextView) view.findViewById(R.id.you1TextView);

		youTextView.setOnClickListener(this);
		you1TextView.setOnClickListener(this);

		youImageView = (ImageView) view.findViewById(R.id.youImageView);
		// FIT_CENTER scales the right image to fit the view while keeping its aspect ratio.
		youImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		youImageView.setOnClickListener(this);

		zhongImageView = (ImageView) view.findViewById(R.id.zhongImageView);
	}

	private ImageView youImageView;
	private ImageView zuoImageView;
	private ImageView zhongImageView;

	private TextView youTextView;
	private TextView you1TextView;
	private TextView zuoTextView;
	private TextView zhongTextView;

	/**
	 * 获得右边一的文字
	 */
	public String getRight1Text() {
		return you1TextView.getText().toString();
	}

	/**
	 * 获得右边文字
	 */
	public String getRightText() {
		return youTextView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// youTextView and youImageView both call youbian. zhongImageView gets no click listener,
		// so it never reaches this switch.
		switch (v.getId()) {
		case R.id.zuoTextView:
			listener.zuobian1(v);
			break;
		case R.id.zuoImageView:
			listener.zuobian(v);
			break;
		case R.id.zhongTextView:
			listener.zhongjian(v);
			break;
		case R.id.youTextView:
			listener.youbian(v);
			break;
		case R.id.you1TextView:
			listener.you1bian(v);
			break;
		case R.id.youImageView:
			listener.youbian(v);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置左上角的按钮图片
	 *
	 * @param resId
	 */
	public void setLeftImage(int resId) {
		// A resId of 0 only hides the image and does not bring the text back. A non-zero id shows
		// the image and hides the left text.
		if (resId == 0) {
			zuoImageView.setVisibility(GONE);
		} else {
			zuoImageView.setImageResource(resId);
			zuoImageView.setVisibility(VISIBLE);

			zuoTextView.setVisibility(GONE);
		}
	}

	/**
	 * 设置左边文字
	 */
	public void setLeftText(String str) {
		// Empty or null text hides the view and leaves zuoString unchanged.
		if (TextUtils.isEmpty(str)) {
			zuoTextView.setVisibility(GONE);
		} else {
			zuoTextView.setText(str);
			zuoString = str;

			zuoImageView.setVisibility(GONE);
			zuoTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置左边文字的颜色
	 */
	public void setLeftTextcolor(String color){
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on anything it cannot parse.
		zuoTextView.setTextColor(Color.parseColor(color));
	}

	/**
	 * 设置监听器
	 *
	 * @param listener
	 */
	public void setListener(TitlebarListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置title右一的文字
	 */
	public void setRight1Text(String str) {
		if (TextUtils.isEmpty(str)) {
			you1TextView.setVisibility(GONE);
		} else {
			you1TextView.setText(str);
			youString = str;

			youImageView.setVisibility(GONE);
			you1TextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置title右一的文字颜色
	 */
	public void setRight1Textcolor(String color) {
		you1TextView.setTextColor(Color.parseColor(color));
	}

	/**
	 * 设置title右边的图片
	 *
	 * @param resId
	 */
	public void setRightImage(int resId) {
		if (resId == 0) {
			youImageView.setVisibility(GONE);
		} else {
			youImageView.setImageResource(resId);
			youImageView.setVisibility(VISIBLE);

			// A right image hides both right texts. setRightText and setRight1Text hide only the
			// image, so the two texts can show at the same time.
			youTextView.setVisibility(GONE);
			you1TextView.setVisibility(GONE);
		}
	}

	/**
	 * 是右边图片不显示
	 *
	 */
	public void setRightImageGone() {
		youImageView.setVisibility(GONE);
	}

	/**
	 * 设置title右边的文字
	 */
	public void setRightText(String
									 str) {
		if (TextUtils.isEmpty(str)) {
			youTextView.setVisibility(GONE);
		} else {
			youTextView.setText(str);
			youString = str;

			youImageView.setVisibility(GONE);
			youTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置title右边文字的颜色
	 */
	public void setRightTextcolor(String color) {
		youTextView.setTextColor(Color.parseColor(color));
	}

	/**
	 * 设置标题栏的文字
	 */
	public void setTitle(String str) {
		if (TextUtils.isEmpty(str)) {
			zhongTextView.setVisibility(GONE);
		} else {
			zhongTextView.setText(str);
			zhongString = str;

			zhongImageView.setVisibility(GONE);
			zhongTextView.setVisibility(VISIBLE);
		}
	}
	/**
	 * 设置标题栏的图片
	 *
	 * @param resId
	 */
	public void setTitleImage(int resId) {
		if (resId == 0) {
			zhongImageView.setVisibility(GONE);
		} else {
			zhongImageView.setImageResource(resId);
			zhongImageView.setVisibility(VISIBLE);

			zhongTextView.setVisibility(GONE);
		}
	}

	/**
	 * 设置标题栏的颜色
	 */
	public void setTitlecolor(String color){
		zhongTextView.setTextColor(Color.parseColor(color));
	}
}
