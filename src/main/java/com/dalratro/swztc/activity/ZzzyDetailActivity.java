/*
 * Renders one asset record as a four-column HTML table in a WebView; the record arrives in the
 * intent as a serialized GenericClass under "detail". onCreate first fills three lookup maps, then
 * sets the zoom from the screen density, builds the page with a StringBuilder and loads it. Coded
 * fields are turned into labels through the maps, and other fields are inserted as their string
 * values. Each row holds two label and value pairs, under a header spanning all four columns.
 */
package com.dalratro.swztc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.GenericClass;

import java.util.HashMap;
import java.util.Map;

public class ZzzyDetailActivity extends BaseFragmentActivity{
	private DisplayMetrics dm;
	private TextView mtitle, ctitle, ctime;
	private ImageView mbtnback;
	private WebView mwvcontent;
	/**
	 * Maps from the status, category and asset-type codes stored on the record to their display
	 * labels; they stay empty until initMaps runs.
	 */
	private Map<String, String> jyzkmap = new HashMap<String, String>();
	private Map<String, String> lbmap = new HashMap<String, String>();
	private Map<String, String> zcsxmap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_detail);
		// Must run before the table is built, or every lookup below finds nothing.
		initMaps();
		dm = getResources().getDisplayMetrics();
		GenericClass g = (GenericClass) getIntent().getSerializableExtra(
				"detail");
		String title = "资产信息";
		mtitle = (TextView) findViewById(R.id.tv_title);
		mbtnback = (ImageView) findViewById(R.id.head_back);
		mwvcontent = (WebView) findViewById(R.id.wv_genericdetail);
		ctitle = (TextView) findViewById(R.id.title);
		ctime = (TextView) findViewById(R.id.time);
		// The title and time views are hidden; the table's header row and the bar title carry the
		// heading instead.
		ctime.setVisibility(View.GONE);
		ctitle.setVisibility(View.GONE);
		mwvcontent.setVerticalScrollBarEnabled(false);
		WebSettings webseting = mwvcontent.getSettings();
		int density = dm.densityDpi;
		// Chooses the default zoom by density bucket: high density gets FAR, medium gets MEDIUM,
		// and every other bucket, including low and extra-high, gets CLOSE.
		if (density == DisplayMetrics.DENSITY_HIGH) {
			webseting.setDefaultZoom(ZoomDensity.FAR);
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			webseting.setDefaultZoom(ZoomDensity.MEDIUM);
		} else {
			webseting.setDefaultZoom(ZoomDensity.CLOSE);
		}
		mwvcontent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mwvcontent.setHorizontalScrollbarOverlay(false);
		mwvcontent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mwvcontent.setBackgroundColor(Color.TRANSPARENT);
		webseting.setAllowFileAccess(true);
		webseting.setBuiltInZoomControls(false);
		// the generated table needs no script; server data is inserted unescaped
		webseting.setJavaScriptEnabled(false);
		webseting.setSupportZoom(true);
		webseting.setTextSize(WebSettings.TextSize.NORMAL);
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<title>详细信息</title>");
		sb.append("<style>");
		sb.append(" table.table{border:solid #add9c0;border-width:1px 0px 0px 1px;}table.table td{border:solid #add9c0;border-width:0px 1px 1px 0px;padding:10px 10px;}table.table th{border:solid #add9c0;border-width:0px 1px 1px 0px;padding:10px 10px;}");
		sb.append("</style>");
		sb.append("</head>");
		sb.append("<body>");
		sb.append("<body>");
		sb.append("<table class='table'>");
		sb.append("<thead align='center'><tr> <th colspan='4'>" + title
				+ "</th></tr></thead>");
		sb.append("<tbody><tr><td width='100px' >字母编码</td>");
		sb.append("<td width='140px' >" + g.getLetter() + "</td>");
		sb.append(" <td width='100px' >编码</td>");
		sb.append("<td width='140px' >" + g.getBm() + "</td></tr>");

		sb.append("<tr><td width='100px' >名称</td>");
		sb.append("<td width='140px' >" + g.getMc() + "</td>");
		sb.append("<td width='100px' >经营状况</td>");
		// A code with no map entry is looked up as null, and string concatenation writes it as the
		// text null; for example a zk of "1" shows 经营性, while "3" shows null.
		sb.append("<td width='140px' >" + jyzkmap.get(g.getZk()) + "</td> </tr>");

		sb.append("<tr><td width='100px' >资产属性</td>");
		// A null zcsx becomes an empty cell without a lookup, and the code "00" also maps to an
		// empty label.
		sb.append("<td width='140px' >"
				+ (g.getZcsx()==null?"":zcsxmap.get(g.getZcsx())) + "</td>");
		
		sb.append("<td width='100px' >类别</td>");
		sb.append("<td width='140px' >" + lbmap.get(g.getLb()) + "</td> </tr>");
		sb.append("<tr><td width='100px' >数量</td>");
		sb.append("<td width='140px' >" + g.getSl() + "</td>");
		sb.append("<td width='100px' >单价</td>");
		sb.append("<td width='140px' >" + g.getPrice() + "</td> </tr>");
		sb.append("<tr><td width='100px' >计量单位</td>");
		sb.append("<td width='140px' >" + g.getSldw() + "</td>");

		sb.append("<td width='100px' >金额(净值)</td>");
		sb.append("<td width='140px' >" + g.getJe() + "</td> </tr>");

		sb.append("<tr><td width='100px' >责任人</td>");
		sb.append("<td width='140px' >" + g.getResponsible_man() + "</td>");

		sb.append("<td width='100px' >使用状态</td>");
		sb.append("<td width='140px' >" + g.getUsing_status()
				+ "</td> </tr>");

		sb.append("<tr><td width='100px' >所属组织</td>");
		sb.append("<td width='140px' >" + g.getOrganization() + "</td>");

		sb.append("<td width='100px' >编制日期</td>");
		sb.append("<td width='140px' >" + ZzzyZyDetailActivity.day(g.getDt())
				+ "</td> </tr>");

		sb.append("<tr><td width='100px' >存在场所</td>");
		sb.append("<td width='140px' >" + g.getLocation() + "</td>");
		sb.append("<td width='100px' >新增方式</td>");
		sb.append("<td width='140px' >" + g.getSadd() + "</td> </tr>");

		sb.append("<tr><td width='100px' >累计折旧</td>");
		sb.append("<td width='140px' >" + g.getLjzj() + "</td>");
		sb.append("<td width='100px' >原值</td>");
		sb.append("<td width='140px' >" + g.getYz() + "</td> </tr>");

		sb.append("<tr><td width='100px' >品牌</td>");
		// Brand and model print blank when null, whereas fields without such a check, such as bz,
		// would print the text null.
		sb.append("<td width='140px' >" + (g.getPp() == null?"":g.getPp()) + "</td>");
		sb.append("<td width='100px' >型号</td>");
		sb.append("<td width='140px' >" + (g.getXh() == null?"":g.getXh())+ "</td> </tr>");

		sb.append("<tr><td width='100px' >新增日期</td>");
		sb.append("<td width='140px' >" + ZzzyZyDetailActivity.day(g.getNew_dt())
				+ "</td>");
		sb.append("<td width='100px' >备注</td>");
		sb.append("<td width='140px' >" + g.getBz() + "</td> </tr>");
		sb.append(" </tbody></table></body>");
		sb.append("</html>");
		mwvcontent.loadDataWithBaseURL(null, sb.toString(), "text/html",
				"utf-8", null);
		mtitle.setText("详细信息");
		mbtnback.setVisibility(View.VISIBLE);

	}

	private void initMaps() {
		jyzkmap.put("1", "经营性");
		jyzkmap.put("2", "非经营性");

		// Category codes are numeric strings, and a record's lb must match one exactly; for
		// example "43" gives 交通设备.
		lbmap.put("43", "交通设备");
		lbmap.put("42", "农机设备");
		lbmap.put("51", "机电设备");
		lbmap.put("41", "水利设施");
		lbmap.put("53", "电子设备");
		lbmap.put("48", "办公设备");
		lbmap.put("40", "公共设施");
		lbmap.put("37", "其他");
		lbmap.put("38", "电力设备");
		lbmap.put("25", "房屋建筑物");

		zcsxmap.put("0101", "经营性");
		zcsxmap.put("0102", "管理类");
		zcsxmap.put("0103", "公益类");
		zcsxmap.put("0104", "其他资产");
		zcsxmap.put("00", "");

	}
}
