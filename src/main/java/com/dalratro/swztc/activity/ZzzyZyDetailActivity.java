/*
 * Shows the details of one resource record passed in the launching intent under "detail". onCreate
 * reads the record, fills a fixed four-column HTML table with its fields and loads that table into
 * a WebView. Status and category codes are turned into labels through two lookup maps, and
 * initMaps must fill them before any row is built. Every value goes through htmlText, so nulls
 * become blank cells and markup in the data is escaped. The two date fields are first cut to their
 * leading part by day.
 */
package com.dalratro.swztc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.GenericClass;

import java.util.HashMap;
import java.util.Map;

public class ZzzyZyDetailActivity extends BaseFragmentActivity {
    private TextView mtitle,ctitle,ctime;
    private WebView mwvcontent;
    private ImageView mbtnback;
    private DisplayMetrics displayMetrics;
    /**
     * Turns the record's status code (getZk) into a label and is filled only by initMaps. A null
     * code or one not in the map gives null here, which htmlText renders as an empty cell.
     */
    private Map<String, String> managementStatusMap = new HashMap<String, String>();
    /**
     * Turns the record's category code (getLb) into a label, with the same empty-cell result for
     * null or unlisted codes.
     */
    private Map<String, String> lbmap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_detail);
        // Must run before the rows below, which read both maps; if it ran later, every coded cell
        // would be blank.
        initMaps();  
        displayMetrics = getResources().getDisplayMetrics();
        Intent intent = getIntent();
        // The launching intent must carry this extra, because each cell below calls the record's
        // getters directly without checking it first.
        final GenericClass g=(GenericClass) intent.getSerializableExtra("detail");
        String title="资源信息";
        mtitle = (TextView) findViewById(R.id.tv_title);
        mbtnback = (ImageView) findViewById(R.id.head_back);
        mwvcontent=(WebView) findViewById(R.id.wv_genericdetail);
        ctitle=(TextView) findViewById(R.id.title);
        ctime=(TextView) findViewById(R.id.time);
        
        // The plain title and time views are hidden; the table's own header row shows the title
        // instead.
        ctime.setVisibility(View.GONE);
        ctitle.setVisibility(View.GONE);
        mwvcontent.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mwvcontent.getSettings();
        // Picks the default zoom from screen density: high density gets FAR, medium gets MEDIUM,
        // and every other density, low or extra-high alike, gets CLOSE.
        int scale = displayMetrics.densityDpi;
        if (scale == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (scale == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mwvcontent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mwvcontent.setHorizontalScrollbarOverlay(false); 
        mwvcontent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        mwvcontent.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // The header cell spans all four columns because each body row holds two label/value
        // pairs. In each pair below, the first value cell is left open and the second one carries
        // the closing </tr>, matching the <tr> opened in the html string.
        String thead="<thead align='center'><tr> <th colspan='4'>"+title+"</th></tr></thead>";
        String tdzmbm1="<td width='140px' >"+htmlText(g.getLetter())+"</td>";
        String tdzmbm2="<td width='140px' >"+htmlText(g.getBm())+"</td></tr>";
        String tdmc1="<td width='140px' >"+htmlText(g.getMc())+"</td>";
        String tdmc2="<td width='140px' >"+htmlText(managementStatusMap.get(g.getZk()))+"</td> </tr>";
        String tdlb1="<td width='140px' >"+htmlText(lbmap.get(g.getLb()))+"</td>";
        String tdlb2="<td width='140px' >"+htmlText(g.getSl())+"</td> </tr>";
        String tdjlsl1="<td width='140px' >"+htmlText(g.getSldw())+"</td>";
        String tdjlsl2="<td width='140px' >"+htmlText(g.getResponsible_man())+"</td> </tr>";
        String tdcfcs1="<td width='140px' >"+htmlText(g.getLocation())+"</td>";
        String tdcfcs2="<td width='140px' >"+htmlText(g.getUsing_status())+"</td> </tr>";
        String tdsssz1="<td width='140px' >"+htmlText(g.getOrganization())+"</td>";
        // Both dates pass through day before escaping. For example, a 19-character date-time
        // string is cut to its first 10 characters, while a 7-character string is kept whole.
        String tdbzr2="<td width='140px' >"+htmlText(day(g.getDt()))+"</td> </tr>";
        String tdbzsj1="<td width='140px' >"+htmlText(day(g.getNew_dt()))+"</td>";
        String tdbzsj2="<td width='140px' >"+htmlText(g.getBz())+"</td> </tr>";
        String html="<html><head>" +
                "<title>详细信息</title>" +
                "<style> table.table{border:solid #add9c0;border-width:1px 0px 0px 1px;}table.table td{" +
                "border:solid #add9c0;border-width:0px 1px 1px 0px;padding:10px 10px;}table.table th{" +
                "border:solid #add9c0;border-width:0px 1px 1px 0px;padding:10px 10px;}" +
                "</style></head><body><body><table class='table'>"+thead+"<tbody>" +
                "<tr>" +
                "<td width='100px' >字母编码</td>"+tdzmbm1+" <td width='100px' >编码</td>"+tdzmbm2+
                "<tr><td width='100px' >名称</td>"+tdmc1+"<td width='100px' >资源变动情况</td>"+tdmc2+
                "<tr><td width='100px' >类别</td>"+tdlb1+"<td width='100px' >数量</td>"+tdlb2+
                "<tr><td width='100px' >计量单位</td>"+tdjlsl1+"<td width='100px' >责任人</td>"+tdjlsl2+
                "<tr><td width='100px' >存在场所</td>"+tdcfcs1+"<td width='100px' >使用状态</td>"+tdcfcs2+
                "<tr><td width='100px' >所属组织</td>"+tdsssz1+"<td width='100px' >编制日期</td>"+tdbzr2+
                "<tr><td width='100px' >新增日期</td>"+tdbzsj1+"<td width='100px' >备注</td>"+tdbzsj2+
                " </tbody></table></body></html>";
        
        // A null base URL loads the string as in-memory HTML, and the utf-8 encoding is given so
        // the Chinese labels and values are decoded as text.
        mwvcontent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mtitle.setText("详细信息");
        mbtnback.setVisibility(View.VISIBLE);
    }
    /**
     * Turns any value into HTML-escaped text, and null into an empty string, so missing fields and
     * unknown map codes leave a blank cell instead of the word null.
     */
    private static String htmlText(Object value) {
        return value == null ? "" : TextUtils.htmlEncode(String.valueOf(value));
    }
    /**
     * Keeps only the leading 10 characters. Null gives an empty string, and strings shorter than
     * 10 pass through unchanged, so substring is only called when the length allows it.
     */
    static String day(String date) {
        return date == null ? "" : date.length() < 10 ? date : date.substring(0, 10);
    }
    /**
     * Keys are strings, so the record's codes must match them exactly: category "19" shows 耕地,
     * while an unlisted code such as "5" finds no entry and shows blank.
     */
    private void initMaps() {
        managementStatusMap.put("1", "出租");
        managementStatusMap.put("2", "承包");
        managementStatusMap.put("3", "自营");
        managementStatusMap.put("4", "未开发");
        // 资源类别数据翻译
        lbmap.put("2", "林果园地");
        lbmap.put("24", "道路绿化");
        lbmap.put("9", "水面");
        lbmap.put("22", "住宅用地");
        lbmap.put("29", "企业用地");
        lbmap.put("19", "耕地");
        lbmap.put("30", "荒地");
        lbmap.put("15", "其他");
    }
}
