package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.service.DownloadService;
import com.dalratro.swztc.service.ZWOAServiceConnection;
import com.dalratro.swztc.util.Constant;
import com.dalratro.swztc.util.WebServiceUtils;
import com.dalratro.swztc.util.XmlProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import portal.PortalServer;

/** The update offered at start and its download; the hotline web service login. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndHotlineTest {
	private static final String CHECK = "http://oa.gov-portal.example:88/mobile/oa/checkVersion/index.jsp";

	@Before
	public void setUp() {
		PortalServer.start();
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedForInstall() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0) instanceof ZWOAServiceConnection);
		Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), bind.getComponent().getClassName());
		assertEquals("http://oa.gov-portal.example:88/mobile/oa/swztc.apk", bind.getStringExtra("url"));

		DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
		service.onBind(bind);
		final File apk = new File(Constant.DOWNLOAD_SWZTC);
		Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(20480, apk.length());
		assertEquals(20480, MainActivity.file_length);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		View shown = shadowOf(notifications).getNotification(R.layout.notification_item).contentView
				.apply(service, new FrameLayout(service));
		assertEquals("下载完成", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
		assertEquals("100%", ((TextView) shown.findViewById(R.id.notificationPercent)).getText().toString());
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.notificationProgress)).getProgress());

		// a dropped connection says so in the notification
		final DownloadService failing = Robolectric.buildService(DownloadService.class, bind).create().get();
		Ui.offline(() -> failing.onBind(bind));
		shown = shadowOf(notifications).getNotification(R.layout.notification_item).contentView.apply(service, new FrameLayout(service));
		assertEquals("下载失败", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
	}

	@Test
	public void sameVersionOffersNothing() throws Exception {
		PortalServer.versionCode = 1;
		Robolectric.buildActivity(MainActivity.class).setup();
		Ui.waitFor(() -> PortalServer.requests.contains(CHECK));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void hotlineLoginSendsTheParametersAndAnswersItsReply() throws Exception {
		Map<?, ?> reply = WebServiceUtils.login("hotline01", "pass01");
		assertEquals("0", WebServiceUtils.login("hotline01", "wrong").get("Status"));
		Map<String, String> right = PortalServer.hotlineLogins.get(0);
		assertEquals("hotline01", right.get("LoginID"));
		assertEquals("pass01", right.get("password"));
		assertEquals("YOUR_IDENTITY_GUID", right.get("IdentityGuid"));
		assertEquals("1", reply.get("Status"));
		assertEquals("李四", reply.get("UserName"));
	}

	@Test
	public void prettyPrintedRepliesParseWithTheirLineBreaks() {
		String n = System.getProperty("line.separator");
		Map<?, ?> login = new XmlProcess().xmlParse("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + n + "<paras>" + n + "<DATA>" + n
				+ "<ReturnInfo><Status>1</Status><Description>第一行" + n + "第二行</Description></ReturnInfo>" + n + "</DATA>" + n + "</paras>" + n);
		assertEquals("1", login.get("Status"));
		assertEquals("第一行" + n + "第二行", login.get("Description"));
		assertEquals(2, login.size());
		Map<?, ?> letter = new XmlProcess().CaseInfo_xmlParse("<paras>" + n + "<DATA>" + n + "<UserArea>" + n + "<Content>来信" + n + "内容</Content>" + n
				+ "<AttachGuidList><Attach><Guid>a1</Guid></Attach>" + n + "<Attach><Guid>a2</Guid></Attach></AttachGuidList>" + n + "</UserArea>" + n + "</DATA>" + n + "</paras>");
		assertEquals("来信" + n + "内容", letter.get("Content"));
		assertEquals("2", letter.get("attNum"));
		assertEquals("a2", ((Map<?, ?>) letter.get("AttachList1")).get("Guid"));
	}
}
