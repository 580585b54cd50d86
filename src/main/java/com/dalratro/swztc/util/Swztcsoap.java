/*
 * Sends a SOAP 1.1 request to a fixed endpoint under the tempuri namespace, carrying one named
 * string property. It returns the first property of the response body as text. Any failure during
 * the call or while reading the reply is printed and gives an empty string.
 */
package com.dalratro.swztc.util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Swztcsoap {
	public static  final String endPoint = "http://www.hotline-service.example/webservice/12345Service.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	public String soap(String method_name,String param_name,String param,String SOAP_ACTION)
	{
		// Starts as "" so that the return statement still has a value when the call or the cast
		// throws.
		Object result="";
		//创建SoapObject对象
		SoapObject request = new SoapObject(NAMESPACE, method_name);
		//实例化HttpTransportSE对象，并传入服务地址
		HttpTransportSE ht = new HttpTransportSE(endPoint);
		/*----------添加属性------*/	
		request.addProperty(param_name, param);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		//设置请求内容
		envelope.setOutputSoapObject(request);
		// Assumes the reply body is a SoapObject; a fault or another body type lands in the catch
		// and leaves result as "".
		try {
			//调用
			ht.call(SOAP_ACTION, envelope);
			//读取信息
			result = ((SoapObject) envelope.bodyIn).getProperty(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also converts a non-string first property through its toString.
		return result.toString();
	}
 
}
