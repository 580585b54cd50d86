/*
 * Logs a user in over SOAP: it builds a parameter map, turns it into a paras XML string with
 * XmlProcess.mapToXML, sends it as the xmlUserlogin argument of WebUserLogin through Swztcsoap,
 * and parses the reply with xmlParse.
 */
package com.dalratro.swztc.util;

import java.util.HashMap;
import java.util.Map;

public class WebServiceUtils {
	static final String IdentifyGuid    = "YOUR_IDENTITY_GUID";
	public static Map login(String userName,String userPwd) {
		XmlProcess xp = new XmlProcess();
		HashMap<String, String> l_map = new HashMap<String, String>();
		l_map.put("IdentityGuid", IdentifyGuid);
		l_map.put("LoginID", userName);
		l_map.put("password", userPwd);
		String method_name = "WebUserLogin";
		String SOAP_ACTION = "http://tempuri.org/"+method_name;
		String param_name = "xmlUserlogin";
		Swztcsoap sp = new Swztcsoap();
		try {
			// When the SOAP call fails, soap() returns "", xmlParse cannot parse it and returns an
			// empty map; an exception from mapToXML lands in the catch below, which also returns
			// an empty map.
			return xp.xmlParse(sp.soap(method_name, param_name,xp.mapToXML(l_map),SOAP_ACTION));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HashMap();
	}
	
}
