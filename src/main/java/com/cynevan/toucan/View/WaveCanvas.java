/*
 * Draws a scrolling bar chart of audio loudness on a SurfaceView. init must run first: it keeps
 * the view, reads line_off from it as a WaveSurfaceView and builds a filled, anti-aliased paint 10
 * px wide. Each addDrawData call turns one sample buffer into a decibel value, appends it to
 * inBuf, drops the oldest values beyond what fits across the width, and redraws the whole history
 * on the calling thread through SimpleDraw. clear empties the history without redrawing.
 */
package com.cynevan.toucan.View;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class WaveCanvas {
	int recBufSize;
	private ArrayList<Double> inBuf=new ArrayList<Double>();
	private Paint mPaint;
	private int readsize;
	private int line_off;
	public boolean isRecording = false;//是否录音的标志
	public int rateX = 100;
	public int rateY = 1;
	public int baseLine = 0;//基线
	
	private int marginRight = 30;//波形图距离右边的距离
	
	private int marginLeft = 20;//波形图左边开始的位置
	
	private int draw_time = 5;
	private float divider = 20;//柱形之间的空隙
	
	SurfaceView sfv;

	long c_time;

	public void init(SurfaceView sfv, int color){
		this.sfv = sfv;
		line_off =((WaveSurfaceView)sfv).getLine_off();
		this.mPaint=new Paint();
		mPaint.setColor(color);
		mPaint.setStrokeWidth(10);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setStyle(Paint.Style.FILL);//实心填充
	}
	
	public void clear(){
    	inBuf.clear();
    }
	
	/**
	 * Decibels are 10·log10 of the mean squared sample. For example, four samples of 100 give sum
	 * 40000, mean 10000 and value 40, which is drawn as a bar reaching 40 px above and below the
	 * centre.
	 */
	public void addDrawData(short[] buffer){
		Log.e("传送数据", "==================");
		//先求出平方和
		long sum = 0;
		int len = buffer.length;
		for(int i = 0;i < len; i++){
			sum += buffer[i] * buffer[i];
		}
		//求出分贝值
		double value = 10 * Math.log10((double) sum / len);
		inBuf.add(value);
		synchronized (inBuf) {
			if(inBuf.size() == 0)
				return;
			//超出可显示的数量时移除最早的数据
			while(inBuf.size() > 0 && inBuf.size() > (sfv.getWidth() - marginRight) / divider){
				inBuf.remove(0);
			}
			// The height argument goes to SimpleDraw's baseLine parameter, but drawing positions
			// are computed from maxY and line_off.
			SimpleDraw(sfv.getHeight() / 2);
		}
	}
	
	void SimpleDraw(int baseLine) {
	    SurfaceHolder holder = sfv.getHolder();  
	    Canvas	canvas = holder.lockCanvas(new Rect(0, 0, sfv.getWidth(), sfv.getHeight()));  
	    if(canvas == null){  
	    	return;  
	    }
		double dic;  
		// maxY*0.5 + line_off/2 (integer division) puts the bar centre at about half the view
		// height, whatever the value of line_off.
		int	maxY = sfv.getHeight() - line_off;
	    float x = 0;
		int off = inBuf.size();
		// While the bars fit, they are right-aligned so the newest sits at x = width and older
		// ones step left by 20 px. Once they no longer fit, they are laid out from x = 0 in 20-px
		// steps.
		if(off * divider < sfv.getWidth() - 3){
			for (int i = 0; i < off; i++) {
				float	lastY = 0;  
				dic = inBuf.get(i);
		        lastY = (float) dic;
				x = sfv.getWidth() - (off - i - 1) * divider;
				Log.e("wave_draw1", "分贝=="+dic+"   高度=="+lastY);
				canvas.drawLine(x,  maxY*0.5f + line_off/2 - lastY , x, maxY*0.5f + line_off/2 + lastY, mPaint);
			}
		} else {
			for (int i = 0; i < off; i++) {
				float	lastY = 0;  
				dic = inBuf.get(i);
		        lastY = (float) dic;
				x = i * divider;
				// A bar that would land within marginRight of the right edge is clamped to width −
				// 30, so the last bars can overlap there.
				if(sfv.getWidth() - i * divider <= marginRight){
					x = sfv.getWidth() - marginRight;
				}
				Log.e("wave_draw0", "分贝=="+dic+"   高度=="+lastY);
				canvas.drawLine(x,  maxY*0.5f + line_off/2 - lastY , x, maxY*0.5f + line_off/2 + lastY, mPaint);
			}
		}
	    sfv.getHolder().unlockCanvasAndPost(canvas);// 解锁画布，提交画好的图像  
	}
}
