/*
 * Builds an HTML table from the CQJY record in the "detail" extra and passes it to
 * GenericDetailActivity.show, with getXmmc() as the title and getDjdt() as the time. When type is
 * 1, the award result rows are added.
 */
package com.dalratro.swztc.activity;

import android.text.TextUtils;

import com.dalratro.swztc.entity.CQJY;

/**
 * 产权交易详情：项目信息表格，中标公告另有成交结果
 */
public class CqjyDetailActivity extends GenericDetailActivity {

	@Override
	protected void show() {
		CQJY c = (CQJY) getIntent().getSerializableExtra("detail");
		// Labels and values alternate, so the array must keep an even length for appendRows.
		String[] fields = { "项目编号", c.getXmbh(), "项目名称", c.getXmmc(), "产权类型", c.getCqlx(), "交易方式", c.getJyfs(),
				"交易面积", c.getJymj(), "计量单位", c.getSldw(), "联系人", c.getLxr(), "联系电话", c.getLxdh(), "东至", c.getEast(),
				"西至", c.getWest(), "南至", c.getSouth(), "北至", c.getNorth(), "项目位置", c.getXmwz(), "项目描述", c.getXmms() };
		String[] result = { "结果登记日期", c.getJgdjdt(), "受让方", c.getSrf(), "成交面积", c.getCjmj(), "成交金额", c.getCje(),
				"开始时间", c.getKssj(), "结束时间", c.getJssj() };
		// type 1 selects the award notice: the header reads 中标公告 and the result pairs are appended
		// after the project pairs.
		boolean award = getIntent().getIntExtra("type", 0) == 1;
		StringBuilder sb = new StringBuilder("<html><head><style>table.table{border:solid #add9c0;border-width:1px 0px 0px 1px;}"
				+ "table.table td,table.table th{border:solid #add9c0;border-width:0px 1px 1px 0px;padding:10px 10px;}</style></head>"
				+ "<body><table class='table'><thead align='center'><tr><th colspan='2'>" + (award ? "中标公告" : "招标公告")
				+ "</th></tr></thead><tbody>");
		appendRows(sb, fields);
		if (award) {
			appendRows(sb, result);
		}
		sb.append("</tbody></table></body></html>");
		show(c.getXmmc(), c.getDjdt(), sb.toString());
	}

	/**
	 * Writes one table row per pair. pairs[i] is the label and is emitted as-is; pairs[i+1] is the
	 * value, HTML-escaped, and shown empty when null.
	 */
	private static void appendRows(StringBuilder sb, String[] pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append("<tr><td width='100px'>").append(pairs[i]).append("</td><td>")
					.append(pairs[i + 1] == null ? "" : TextUtils.htmlEncode(pairs[i + 1])).append("</td></tr>");
		}
	}
}
