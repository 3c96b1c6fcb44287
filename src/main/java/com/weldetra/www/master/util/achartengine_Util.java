/*
 * Builds achartengine charts for monthly figures. execute finds the largest sale or return amount,
 * then builds a two-series dataset of sales and returns placed at day times four on the x axis. It
 * hands that dataset to ChartFactory with a bar renderer whose y axis tops out at that maximum
 * plus 30. The two series renderers style the two dataset series by position.
 * buildCategoryRenderer prepares a five-colour category renderer. getBarDemoRenderers is a
 * five-series variant scaled to units of ten thousand.
 */
package com.weldetra.www.master.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.weldetra.www.master.bean.MonthMoney2PDA;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class achartengine_Util {
	
	/**
	 * Shared series style: the given colour, line width 4 and circle markers.
	 */
	private static XYSeriesRenderer setren(int col) {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(col);
		r.setLineWidth(4); // 设置曲线的粗细
		r.setPointStyle(PointStyle.CIRCLE);// 设置点的样式
		return r;
	}

	
	/**
	 * 	月统计图调用 (手机端)
	 *      
	 * */
	public static View execute(Context context, List<MonthMoney2PDA> data) {
		
		// max starts at 0, so an empty list still gives a y axis up to 30. For example, a day with
		// sales 120 and returns 45 gives max 120 and a y maximum of 150.
		double max = 0;
		for (MonthMoney2PDA m : data) {
			if (max < m.getReturn_money()) {
				max = m.getReturn_money();
			}
			if (max < m.getSale_money()) {
				max = m.getSale_money();
			}
		}
		// XYMultipleSeriesDataset 多个序列数据集
		// XYMultipleSeriesRenderer 多个序列绘制器

		// XYSeries //每一个数据点的序列数据 然后添加到XYMultipleSeriesDataset中
		// XYSeriesRenderer //每一个数据点的序列样式 然后添加到XYMultipleSeriesRenderer中

		return  ChartFactory.getBarChartView(context, getBarDemoDataset( data),
				getBarDemoRenderer(context, max), BarChart.Type.DEFAULT);
	}

	
	private static XYMultipleSeriesRenderer getBarDemoRenderer(Context context, double max) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		// The order matters here: blue styles the first dataset series (sales) and grey the second
		// (returns), matching the order in getBarDemoDataset.
		renderer.addSeriesRenderer(setren(Color.rgb(113, 150, 239)));
		renderer.addSeriesRenderer(setren(Color.rgb(153, 153, 153)));
		//setPanEnabled是设置x轴和y轴是否能在图标上移动
		//setPanEnabled(false, false)   是固定x轴 y轴不动
		//setPanEnabled(true, true)   是图表xy轴随滑动一起动
		
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		
		renderer.setAxisTitleTextSize(myUtil.dip2px(context,18));
		renderer.setAxesColor(Color.GRAY);
		renderer.setChartTitle("本月销售、退货统计表");
		renderer.setChartTitleTextSize(myUtil.dip2px(context,15));
		renderer.setLabelsTextSize(myUtil.dip2px(context,10)); // 数轴上的数据大小
		renderer.setLegendTextSize(myUtil.dip2px(context,10));
		renderer.setShowGrid(true);
		renderer.setLabelsColor(Color.GRAY);
		renderer.setPanEnabled(true, false);	
		renderer.setXAxisMin(0);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(max + 30);	
		// Zero numeric x labels leaves only the text labels added below.
		renderer.setXLabels(0);
		// X positions are the day times four, so the initial 0–31 window covers about days 1 to 7;
		// the horizontal panning enabled above reaches the rest.
		renderer.setXAxisMax(31);
		renderer.setXLabelsAngle(30);//调角度
		// Adds one label per day 1–31 at x = 4, 8, … 124, the same spacing as getda()*4 in the
		// dataset; for example, x 20 is labelled day 5.
		for (int i = 4; i <= 4*31; i = i + 4) {
			renderer.addXTextLabel(i, i / 4 + "号");	
		}
		
		
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabels(5);
		renderer.setMarginsColor(Color.argb(0,0x7B,0xFF,0x00)); // 边距区域完全透明
		renderer.setYTitle("单位(元)");
		renderer.setMargins(new int[]{10, 0, 10, 0});//上下左右 的 边框 留白 
		renderer.setFitLegend(true);//那几个框 能显示在一行
		renderer.setDisplayChartValues(true);//曲线上的 点 的 数值 是否显示
		renderer.setChartValuesTextSize(myUtil.dip2px(context,10));
		return renderer;
	}

	private static XYMultipleSeriesDataset getBarDemoDataset(List<MonthMoney2PDA> data) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries se = new XYSeries("销售金额");
		XYSeries re = new XYSeries("退货金额");
		for (int i = 0; i < data.size(); i++) {
			// Each record adds one point to each series at the same x, so a day's sale and return
			// bars sit side by side.
			se.add(data.get(i).getda()*4, data.get(i).getSale_money());
			re.add(data.get(i).getda()*4, data.get(i).getReturn_money());
		}
		dataset.addSeries(se);
		dataset.addSeries(re);
		return dataset;
	}
	
	
	/**
	 * 	分类（饼图）渲染器
	 * 	
	 * */
	protected static DefaultRenderer buildCategoryRenderer(Context context) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLegendTextSize(myUtil.dip2px(context,20));//图下注释字体大小
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false); // 不可缩放
		renderer.setLabelsTextSize(myUtil.dip2px(context,20));
		renderer.setPanEnabled(false);// 设置图表是否能移动.
		renderer.setDisplayValues(true); // 显示其圆饼的百分比值
		renderer.setClickEnabled(true);
		renderer.setMargins(new int[] { myUtil.dip2px(context,20), myUtil.dip2px(context,30),
				myUtil.dip2px(context,15), 0 });//上下左右 的 边框 留白 
		// Five colours become five series renderers in this order; a chart takes colours by
		// category position.
		int[] colors = new int[] { Color.rgb(74, 212, 134),//购 绿 
										Color.rgb(232, 115, 82),//款 黄  
										Color.rgb(234, 200, 93),//零 橙  
										Color.rgb(58, 190, 192),//返 蓝  
										Color.rgb(77, 103, 128)};//其 灰  
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);// 设置颜色表
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	//丢弃
	private static XYMultipleSeriesRenderer getBarDemoRenderers(Context context, double max) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		
		renderer.addSeriesRenderer(setren(Color.rgb(74, 212, 134)));//购 绿 
		renderer.addSeriesRenderer(setren(Color.rgb(232, 115, 82)));//款 黄  
		renderer.addSeriesRenderer(setren(Color.rgb(234, 200, 93)));//零 橙  
		renderer.addSeriesRenderer(setren(Color.rgb(58, 190, 192)));//返 蓝  
		renderer.addSeriesRenderer(setren(Color.rgb(77, 103, 128)));//其 灰  
		
		//setPanEnabled是设置x轴和y轴是否能在图标上移动
		//setPanEnabled(false, false)   是固定x轴 y轴不动
		//setPanEnabled(true, true)   是图表xy轴随滑动一起动
		
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		
		renderer.setAxisTitleTextSize(myUtil.dip2px(context,18));
		renderer.setAxesColor(Color.GRAY);
		renderer.setLabelsTextSize(myUtil.dip2px(context,20)); // 数轴上的数据大小
		
		renderer.setLegendTextSize(myUtil.dip2px(context,20));
		renderer.setShowGrid(true);
		renderer.setLabelsColor(Color.GRAY);
		renderer.setPanEnabled(true, false);	
		renderer.setXAxisMin(0);
		renderer.setYAxisMin(0);
		renderer.setXLabels(0);
		renderer.setXAxisMax(31);
		// Y max is the maximum divided by 10000 and rounded up, so 23,500 gives 3, in the
		// ten-thousand unit named in the y title.
		renderer.setYAxisMax(Math.ceil(max/10000));	
		renderer.setXLabelsAngle(30);//调角度
		// Because i starts at 0, this variant also places a "0号" label at the origin.
		for (int i = 0; i <= 4*31; i = i + 4) {
			renderer.addXTextLabel(i, i / 4 + "号");	
		}
		
		
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabels(5);
		renderer.setMarginsColor(Color.argb(0,0x7B,0xFF,0x00)); // 边距区域完全透明
		renderer.setYTitle("单位(万元)");
		renderer.setMargins(new int[]{10, 0, 10, 0});//上下左右 的 边框 留白 
		renderer.setFitLegend(true);//那几个框 能显示在一行
		return renderer;
	}
}
