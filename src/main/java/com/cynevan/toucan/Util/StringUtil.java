/*
 * Helpers for Android text: converting between half-width and full-width characters, small string
 * and number formatting, Base64 round-trips through UTF-8, clipboard copying, and styling parts of
 * a TextView with spans. Each styling method builds a SpannableStringBuilder over the given text,
 * finds target ranges with indexOf or lastIndexOf, attaches spans, then sets the result on the
 * TextView. Most of them also install LinkMovementMethod, which lets ClickableSpan taps reach the
 * caller's ClickListener as a segment index. NoUnderlineSpan is used throughout to clear the
 * underline over a range.
 */
package com.cynevan.toucan.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * The full-width range 65281..65374 is the ASCII range 33..126 shifted by CONVERT_STEP: 33 +
	 * 65248 = 65281 and 126 + 65248 = 65374.
	 */
	final static char SBC_CHAR_START = 65281;//全角！
	final static char SBC_CHAR_END = 65374;//全角～
	
	final static char DBC_CHAR_START = 33;//半角！
	final static char DBC_CHAR_END = 126;//半角～
	
	/**
	 * Spaces need their own pair because 32 + 65248 = 65280, which is not 12288, so the fixed
	 * shift cannot map them.
	 */
	final static char SBC_SPACE = 12288;//全角空格 12288
	final static char DBC_SPACE = 32;//半角空格
	/**
	 * Example: 'A' (65) + 65248 = 65313, its full-width form; subtracting gives back 65.
	 */
	final static int CONVERT_STEP = 65248;//全角半角转换间隔

	/**
	 * 半角转全角
	 * @param input String.
	 * @return 全角字符串.
	*/
	public static String toDBC(String input) {  
		// Null comes back as null. Otherwise each char is mapped on its own, so output length
		// always equals input length.
		if(input==null){
			return input;
		}else{
			StringBuilder sb = new StringBuilder(input.length()); 
			char[] cs ;
			cs = input.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				char c = cs[i];
				// The space is tested first because 32 lies outside the 33..126 shift range.
				if (c == DBC_SPACE) {
					//如果是半角空格，直接用全角空格替代
					sb.append(SBC_SPACE);
				} else if (c >= DBC_CHAR_START && c <= DBC_CHAR_END) {
						//字符是半角（!到～之间的字符）
						sb.append((char) (c + CONVERT_STEP));
				} else {//不是半角字符，则直接将字符添加到字符串中 
					sb.append(c);
				}
			}   
			return sb.toString();  
		}
	}
	
	/** 
	 * 全角转半角 
	 * @param input String.
	 * @return 半角字符串 
	 */  
    public static String qj2bj(String input) {  
	    // This is the inverse of toDBC: null passes through, and each char in 65281..65374 or the
	    // ideographic space maps back, with other chars copied.
	    if(input==null){
	 	   return input;
	    }else{
	 	   StringBuilder sb = new StringBuilder(input.length()); 
	 	   char[] cs = input.toCharArray();   
	 	   for(int i = 0; i<input.length();i++){
		        char c = cs[i];
		        // Example: 65313 is in range and becomes 65313 - 65248 = 65, 'A'.
		        if (c >= SBC_CHAR_START && c <= SBC_CHAR_END) {
		        	//字符是全角（!到～之间的字符）
		            sb.append((char) (c - CONVERT_STEP));  
		        } else if(c == SBC_SPACE) { 
		        	//如果是全角空格
		            sb.append(DBC_SPACE);  
		        } else {//不是全角字符，直接将字符添加到字符串中
		        	 sb.append(c);  
		        }  
	 	   }  
	 	   return sb.toString();  
	    }
    }
    
	/**
	 * @param oldStr
	 * if oldStr is "null" return "";
	 * @return newStr
	 */
	public static String getNoNullStr(String oldStr){
		String newStr = oldStr;
		// Only the literal four-letter text "null" is cleared; null itself and "NULL" are returned
		// as given.
		if("null".equals(newStr)){
			newStr = "";
		}
		return newStr;
	}

	/**
	 * @param text the text which format sql column 's value
	 * if the text prefix or postfix have " ' " return the original text
	 * or ,return "'"+text+"'"
	 * @return the formated text
	 */
	public static String getSqlColumnValueStr(Object text){
	    // A null argument yields the empty string, not quotes.
	    String formatStr = "";
	    if(text!=null){
	    	// A quote at either end leaves the text untouched. Example: abc gives 'abc', while
	    	// 'abc or abc' come back as they are.
	    	if(text.toString().startsWith("'") || text.toString().endsWith("'")){
				formatStr = text.toString();
			}else{
				formatStr = "'"+text.toString()+"'";
			}
	    }
	    return formatStr;
	}

    public static String formatToTextViewSupportHtml(String value){
        String html = value;
        if(value.startsWith("<p>") || value.startsWith("</p>")){
            html = value;
        }else if(value.startsWith("<P>")){
            html = value;
        }else if(value.startsWith("</P>")){

        }
        return html;
    }

	public static String subStr(String value,int length){
		// Null, or text no longer than length, is returned as is. Example: ("abcdef", 3) gives
		// "abc".
		if(value!=null && value.length()>length){
			value = value.substring(0,length);
		}
		return value;
	}
	public static String formatToTwoNumberStr(final int number){
		String result = "";
		// Example: 7 gives "07" and 42 gives "42".
		if(number<10){
			result = "0"+number;
		}else{
			result = number+"";
		}
		return result;
	}
	public static int convertTwoNumberToInt(String strTwoNumberVlaue){
		int i = 0;
		// Any string whose length is not exactly 2 gives 0; a non-digit throws
		// NumberFormatException. Example: "07" gives 7, "12" gives 12, "123" gives 0.
		if(strTwoNumberVlaue.length() == 2){
			if(strTwoNumberVlaue.startsWith("0")){
				i = Integer.valueOf(strTwoNumberVlaue.substring(1,2));
			}else{
				i = Integer.valueOf(strTwoNumberVlaue);
			}
		}
		return i;
	}

	public static boolean isEmpty(String s) {
		// TextUtils.isEmpty already covers null and "", so the result is true for null, "", or
		// "null" in any letter case.
		return (TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s) || s == null) ? true : false;
	}

	/**
	 * Makes the whole current text one link in the given color that reports index 0. With a null
	 * listener the text is only reset without spans.
	 */
	public static void setTextLink(int color, final TextView textView, final ClickListener onClickListener){
		SpannableStringBuilder style=new SpannableStringBuilder(textView.getText().toString());
		if (onClickListener != null) {
			style.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					onClickListener.onClickableSpan(0);
				}
			}, 0, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(color),0,textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(style);
		// Without LinkMovementMethod, taps on a ClickableSpan are not delivered to it.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * @param text: the full text
	 * @param startText: the text after which the bold part starts
	 * @param endText: the text before which the bold part ends
	 * @param textView: the text view which shows current text
	 */
	public static void setTextLastBold(String text, String startText, String endText, TextView textView) {
		// Bolds from just after the first startText up to the last endText. Example: "Pay 30 yuan
		// now" with "Pay " and " now" bolds 4..11, "30 yuan". If either marker is missing, or the
		// range is reversed, setSpan throws and the error is only logged.
		try {
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			style.setSpan(
					new NoUnderlineSpan(),
					text.indexOf(startText) + startText.length(),
					text.lastIndexOf(endText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			);
			style.setSpan(
					new StyleSpan(Typeface.BOLD),
					text.indexOf(startText) + startText.length(),
					text.lastIndexOf(endText),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
			LogUtil.e("StringUtil setTextLastBold Exception:" + e.getMessage());
		}
	}

	/**
	 * Bolds and colors the last occurrence of startText and clears the underline on everything
	 * before it. Exceptions from a missing startText are swallowed, leaving the view unchanged.
	 */
	public static void setTextBold(String text, String startText, TextView textView, int color) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(
					new NoUnderlineSpan(),
					0,
					text.lastIndexOf(startText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			);
			style.setSpan(
					new StyleSpan(Typeface.BOLD),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new ForegroundColorSpan(color),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
		}
	}

	/**
	 * Same as the four-argument overload, plus a TextAppearanceSpan whose size is in pixels.
	 */
	public static void setTextBold(String text, String startText, TextView textView, int color, int size) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(
					new NoUnderlineSpan(),
					0,
					text.lastIndexOf(startText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			);
			style.setSpan(
					new StyleSpan(Typeface.BOLD),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new ForegroundColorSpan(color),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new TextAppearanceSpan(null, Typeface.NORMAL, size, ColorStateList.valueOf(color), null),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
		}
	}

	/**
	 * startText gets bold and color, while otherText gets the pixel size and color. The underline
	 * is cleared before the last otherText.
	 */
	public static void setTextBold(String text, String startText, String otherText, TextView textView, int color, int size) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(
					new NoUnderlineSpan(),
					0,
					text.lastIndexOf(otherText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			);
			style.setSpan(
					new StyleSpan(Typeface.BOLD),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new ForegroundColorSpan(color),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new TextAppearanceSpan(null, Typeface.NORMAL, size, ColorStateList.valueOf(color), null),
					text.lastIndexOf(otherText),
					otherText.length() + text.lastIndexOf(otherText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
		}
	}

	/**
	 * Here startText gets bold, color and size, and otherText gets normal style with otherSize;
	 * each span targets the last occurrence.
	 */
	public static void setTextBold(String text, String startText, String otherText, TextView textView, int color, int size, int otherSize) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(
					new NoUnderlineSpan(),
					0,
					text.lastIndexOf(otherText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
			);
			style.setSpan(
					new TextAppearanceSpan(null, Typeface.BOLD, size, ColorStateList.valueOf(color), null),
					text.lastIndexOf(startText),
					startText.length() + text.lastIndexOf(startText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			style.setSpan(
					new TextAppearanceSpan(null, Typeface.NORMAL, otherSize, ColorStateList.valueOf(color), null),
					text.lastIndexOf(otherText),
					otherText.length() + text.lastIndexOf(otherText),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
		}
	}

	public static void setTextBold(String text, String startText, String otherText, String otherText1, TextView textView, int color, int size, int otherSize) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// When otherText is absent, only otherText1 is styled, bold at size, and startText is
			// left plain.
			if (text.contains(otherText)) {
				style.setSpan(
						new NoUnderlineSpan(),
						0,
						text.lastIndexOf(otherText), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
				);
				style.setSpan(
						new TextAppearanceSpan(null, Typeface.BOLD, size, ColorStateList.valueOf(color), null),
						text.lastIndexOf(startText),
						startText.length() + text.lastIndexOf(startText),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE
				);
				style.setSpan(
						new TextAppearanceSpan(null, Typeface.NORMAL, otherSize, ColorStateList.valueOf(color), null),
						text.lastIndexOf(otherText),
						otherText.length() + text.lastIndexOf(otherText),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE
				);
			}else {
				style.setSpan(
						new TextAppearanceSpan(null, Typeface.BOLD, size, ColorStateList.valueOf(color), null),
						text.lastIndexOf(otherText1),
						otherText1.length() + text.lastIndexOf(otherText1),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE
				);
			}
			textView.setText(style);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}catch (Exception e){
		}
	}

	/**
	 * Bolds every startText..endText pair, scanning left to right. s is the unscanned tail of text
	 * and len is the offset of s within text, so a+len and b+len are positions in the full string.
	 */
	public static void setTextBold(final String text, String startText, String endText, TextView textView) {
		try {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			String s = text;
			int a;
			int b;
			int len = 0;
			while (true){
				if (s.indexOf(startText) ==-1){
					break;
				}
				LogUtil.e("s: " + s);
				a = s.indexOf(startText);
				// b is the index just past the first endText in s. Example: "a[b]c[d]" with "["
				// and "]" gives a=1 and b=4, so "[b]" is bolded. s then becomes "c[d]" with len=4,
				// and 5..8, "[d]", is bolded next.
				b = s.indexOf(endText)+ endText.length();
				LogUtil.e("a: " + a + ",b: " + b);
				// With a one-char endText that is absent, b is -1 + 1 = 0, which ends the loop
				// instead of cutting from 0 forever.
				if (b < 1){
					break;
				}
				if (a>=0 && b>= 1 && a<b) {
					style.setSpan(
							new StyleSpan(Typeface.BOLD),
							(a+len),
							(b+len),
							Spannable. SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				// s advances past the endText even when the a<b check skipped styling, so the next
				// pass looks at the rest.
				s = s.substring(b);
				len = len +b;
			}
			textView.setText(style);
		}catch (Exception e){
		}
	}

	/**
	 * The colored range runs from the first charOne through the first charTwo inclusive, hence the
	 * +1. If either char is missing or they are out of order, the text is set plain.
	 */
	public static void setTextColor(String text, char charOne, char charTwo, int color, TextView textView, final ClickListener  onClickListener) {
		int a = text.indexOf(charOne);
		int b = text.indexOf(charTwo)+1;
		if (a>=0 && b>= 1 && a<b) {
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			style.setSpan(
					new ForegroundColorSpan(color),
					a,
					b,
					Spannable. SPAN_EXCLUSIVE_EXCLUSIVE
			);
			if (onClickListener != null) {
				style.setSpan(
						new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								onClickListener.onClickableSpan(0);
							}
						},
						a,
						b,
						Spannable. SPAN_EXCLUSIVE_EXCLUSIVE
				);
				// The movement method is installed only when there is a listener to receive
				// clicks.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			textView.setText(style);
		}else {
			textView.setText(text);
		}
	}

	/**
	 * charStart and charEnd are parallel arrays: entry i styles from the first charStart[i]
	 * through the end of the first charEnd[i]. charEnd must have at least as many entries as
	 * charStart.
	 */
	public static void setTextColor(final String text, String[] charStart, String[] charEnd, boolean isUnderline, boolean isBold, int color, TextView textView, final ClickListener onClickListener) {
		SpannableStringBuilder style=new SpannableStringBuilder(text);
		for(int i = 0;i<charStart.length;i++) {
			int a = text.indexOf(charStart[i]);
			int b = text.indexOf(charEnd[i]) + charEnd[i].length();
			if (a >= 0 && b >= 1 && a < b) {
				if (onClickListener != null) {
					// Copying i into a final local lets each span report its own index to the
					// listener.
					final int finalI = i;
					style.setSpan(
							new ClickableSpan() {
								@Override
								public void onClick(View widget) {
									onClickListener.onClickableSpan(finalI);
								}
							},
							a,
							b,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				if (isUnderline) {
					style.setSpan(
							new UnderlineSpan(),
							a,
							b,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE
					);
				}
				else {
					// Clears the underline that a ClickableSpan would otherwise draw.
					style.setSpan(
							new NoUnderlineSpan(),
							a,
							b,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE
					);
				}
				// A color of 0 means no color span is added.
				if (color != 0) {
					style.setSpan(
							new ForegroundColorSpan(color),
							a,
							b,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				if (isBold) {
					/**
					 * Bold sub-string
					 */
					style.setSpan(
							new StyleSpan(Typeface.BOLD),
							a,
							b,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
			}
		}
		textView.setText(style);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Colors the text between the end of the first startTxt and the start of the first endTxt.
	 * There is no try block here, so a missing marker throws out of this method.
	 */
	public static void setTextColor(String text, String startTxt, String endTxt, int color, TextView textView) {
		SpannableStringBuilder style=new SpannableStringBuilder(text);
		style.setSpan(
				new NoUnderlineSpan(),
				text.indexOf(startTxt) + startTxt.length(),
				text.indexOf(endTxt),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		);
		style.setSpan(
				new ForegroundColorSpan(color),
				text.indexOf(startTxt) + startTxt.length(),
				text.indexOf(endTxt),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		textView.setText(style);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void copyToClipboard(Context context, String value, String copySucToast) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("text", value);
		cm.setPrimaryClip(mClipData);
		// The toast is shown through ToastUtil only for a non-null, non-empty message. The copy
		// happens regardless.
		if (copySucToast != null && copySucToast.length()>0) {
			ToastUtil.toucanToast(context, copySucToast);
		}
	}

	/**
	 * Receives the index of the tapped segment; single-range methods always pass 0.
	 */
	public interface ClickListener {
		public void onClickableSpan(int d);
	}

	/**
	 * Styles the first occurrence of each string in d. The listener gets that string's array
	 * index.
	 */
	public static void setTextColor(final String txt, String[] d, boolean isUnderline, boolean isBold, int color, final TextView txtView, final ClickListener onClickListener) {
		SpannableStringBuilder style=new SpannableStringBuilder(txt);
		for(int i = 0;i<d.length;i++) {
			int a=txt.indexOf(d[i]);
			int b=d[i].length() + txt.indexOf(d[i]);
			// An absent word gives a=-1, and an empty word gives a=0 and b=0, which fails a<b;
			// both are skipped.
			if (a>=0 && b>= 1 && a<b) {
				if (onClickListener != null) {
					final int finalI = i;
					style.setSpan(
							new ClickableSpan() {
								@Override
								public void onClick(View widget) {
									onClickListener.onClickableSpan(finalI);
								}
							},
							a,
							b,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				if (isUnderline) {
					style.setSpan(
							new UnderlineSpan(),
							a,
							b,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE
					);
				}
				else {
					style.setSpan(
							new NoUnderlineSpan(),
							a,
							b,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE
					);
				}
				if (color != 0) {
					style.setSpan(
							new ForegroundColorSpan(color),
							a,
							b,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				if (isBold) {
					/**
					 * Bold sub-string
					 */
					style.setSpan(
							new StyleSpan(Typeface.BOLD),
							a,
							b,
							Spannable. SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
			}
		}

		txtView.setText(style);
		txtView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Base64 编码
	 */
	public static String getBase64Encode(String str) {
		// Null and "" both return "", so null is never passed on.
		if(str==null||"".equals(str)){
			return "";
		}
		try {
			byte[] data = str.getBytes("UTF-8");
			// Base64.DEFAULT wraps lines, so the result ends with a newline, and long input is
			// broken every 76 chars.
			str = new String(Base64.encode(data, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Base64 解码
	 */
	public static String getBase64Decode(String str) {
		if(str==null||"".equals(str)){
			return "";
		}
		// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
		// here.
		byte[] data = Base64.decode(str, Base64.DEFAULT);
		try {
			str = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * An UnderlineSpan subtype whose drawing turns the underline off over its range.
	 */
	public static class NoUnderlineSpan extends UnderlineSpan {  
		  
        public NoUnderlineSpan() {  
            super();  
        }  
  
        @Override  
        public void updateDrawState(TextPaint ds) {  
            // The underline is switched off on the paint for this range, overriding the one
            // ClickableSpan or UnderlineSpan would draw.
            ds.setUnderlineText(false);  
        }  
    }  
}
