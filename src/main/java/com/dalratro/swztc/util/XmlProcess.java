/*
 * Converts between maps and XML or JSON strings with JDOM and provides small string helpers. The
 * two parsers walk the same shape, root then DATA then ReturnInfo or UserArea, and flatten element
 * texts into one raw HashMap keyed by element name. On error they print the exception and return
 * whatever they have collected. mapToXML and toJson recurse over nested maps and throw on value
 * types they do not handle.
 */
package com.dalratro.swztc.util;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XmlProcess {
	
	// 获取随机字符串
	public String newUid() {
		// The UUID's upper 64 bits in base 36 give up to 13 characters of digits and lowercase
		// letters; a negative value prints with "-", which is dropped, e.g. -1 becomes "-1" and
		// then "1".
		String guid = Long.toString(UUID.randomUUID().getMostSignificantBits(),
				36);
		if (guid.startsWith("-")) {
			guid = guid.substring(1);
		}
		return guid;
	}

	// xml解析函数,将节点值组合进map
	@SuppressWarnings("unchecked")
	public Map xmlParse(String xmlString) {
		// Later elements with the same name overwrite earlier keys, so the map keeps the last text
		// seen for each name.
		Map xmlMap = new HashMap();
		try {
			SAXBuilder builder = new SAXBuilder();
			// 不加载外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(new StringReader(xmlString));
			Element retElement = document.getRootElement();
			List pages = retElement.getChildren("DATA");
			for (Iterator it = pages.iterator(); it.hasNext();) {
				Element page = (Element) it.next();
				if (page.getName().equals("DATA")) {
					for (Iterator it_data = page.getChildren().iterator(); it_data
							.hasNext();) {
						Element page_ret = (Element) it_data.next();
						if (page_ret.getName().equals("ReturnInfo")) {
							for (Iterator itr = page_ret.getChildren()
									.iterator(); itr.hasNext();) {
								Element e = (Element) itr.next();
								xmlMap.put(e.getName(), e.getText());
							}
						} else if (page_ret.getName().equals("UserArea")) {
							for (Iterator ito = page_ret.getChildren()
									.iterator(); ito.hasNext();) {
								Element userInfo = (Element) ito.next();
								if (userInfo.getName().equals("InfoDetail")) {
									for (Iterator itt = userInfo.getChildren()
											.iterator(); itt.hasNext();) {
										Element e = (Element) itt.next();
										xmlMap.put(e.getName(), e.getText());
									}
								} else if (userInfo.getName().equals("CaseList")) {
									// The counter restarts for each CaseList element, so a second
									// CaseList overwrites CaseList0 and onward from the first.
									int i = 0;
									for (Iterator it_list = userInfo
											.getChildren().iterator(); it_list
											.hasNext();) {
										Element list_info = (Element) it_list
												.next();
										Map listMap = new HashMap();
										for (Iterator it_info = list_info
												.getChildren().iterator(); it_info
												.hasNext();) {
											Element e = (Element) it_info.next();
											listMap.put(e.getName(), e.getText());
										}
										// Post-increment stores the first item as "CaseList0", the
										// second as "CaseList1", and so on, each as a nested map
										// of child name to text.
										xmlMap.put("CaseList" + i++, listMap);
									}
								} else if (userInfo.getName().equals("SingleFile")) {
									for (Iterator itt = userInfo.getChildren().iterator(); itt
											.hasNext();) {
										Element e = (Element) itt.next();
										xmlMap.put(e.getName(), e.getText());
									}
								}
							}
						}
					}
				}
			}
			return xmlMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlMap;
	}
	
	// 获取的信件内容和附件信息
		@SuppressWarnings("unchecked")
		public Map CaseInfo_xmlParse(String xmlString) {
			Map xmlMap = new HashMap();
			try {
				// Declared outside all loops, so the numbering runs on across every AttachGuidList
				// in the document.
				int i = 0;
				SAXBuilder builder = new SAXBuilder();
				// 不加载外部实体
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document document = builder.build(new StringReader(xmlString));
				Element retElement = document.getRootElement();
				List pages = retElement.getChildren("DATA");
				for (Iterator it = pages.iterator(); it.hasNext();) {
					Element page = (Element) it.next();
					if (page.getName().equals("DATA")) {
						for (Iterator it_data = page.getChildren().iterator(); it_data
								.hasNext();) {
							Element page_ret = (Element) it_data.next();
							if (page_ret.getName().equals("ReturnInfo")) {
								for (Iterator itr = page_ret.getChildren()
										.iterator(); itr.hasNext();) {
									Element e = (Element) itr.next();
									xmlMap.put(e.getName(), e.getText());
								}
							} else if (page_ret.getName().equals("UserArea")) {
								for (Iterator ito = page_ret.getChildren()
										.iterator(); ito.hasNext();) {
									Element userInfo = (Element) ito.next();
									if (userInfo.getName().equals("AttachGuidList")) {
										for (Iterator it_list = userInfo
												.getChildren().iterator(); it_list
												.hasNext();) {
											Element list_info = (Element) it_list
													.next();
											Map listMap = new HashMap();
											for (Iterator it_info = list_info
													.getChildren().iterator(); it_info
													.hasNext();) {
												Element e = (Element) it_info.next();
												listMap.put(e.getName(), e.getText());
											}
											xmlMap.put("AttachList" + i++, listMap);
										}
									} else {
										// Any other UserArea child is stored by its own name with
										// its direct text; its child elements are not read.
										xmlMap.put(userInfo.getName(), userInfo.getText());
									}
								}
							}
						}
					}
				}
				// Written only when parsing succeeds, e.g. three attachments give AttachList0 to
				// AttachList2 and attNum "3"; no attachments give "0".
				xmlMap.put("attNum", i+"");
				return xmlMap;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return xmlMap;
		}

	// Map转XML
	@SuppressWarnings("unchecked")
	public String mapToXML(Map map) throws Exception {
		// Every document has the root element paras; a null map leaves it empty.
		Element root = new Element("paras");
		Document document = new Document(root);
		appendChild(map, root);
		XMLOutputter xmlOutputter = new XMLOutputter();
		return xmlOutputter.outputString(document);
	}

	@SuppressWarnings("unchecked")
	private void appendChild(Map map, Element node) throws Exception {
		if (map != null) {
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				Object value = map.get(key);
				if (value instanceof String) {
					Element child = new Element(key);
					child.addContent((String) value);
					node.addContent(child);
				} else if (value instanceof List) {
					List list = (List) value;
					for (Object m : list) {
						Element child = new Element(key);
						if (m instanceof Map) {
							appendChild((Map) m, child);
							node.addContent(child);
						} else {
							// Elements appended before the throw stay on the node, but the whole
							// mapToXML call fails.
							throw new Exception("Parameter error");
						}
					}
				} else if (value instanceof Map) {
					Element child = new Element(key);
					appendChild((Map) value, child);
					node.addContent(child);
				} else {
					throw new Exception("Parameter error");
				}
			}
		}
	}

	// 将map序列化为json 以字符串形式返回
	@SuppressWarnings("unchecked")
	public String toJson(Map map) throws Exception {
		// Values are escaped by deal but keys are written as is; an empty map gives "{}".
		StringBuffer jsonBuffer = new StringBuffer();
		jsonBuffer.append("{");
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Object value = map.get(key);
			if (value instanceof String) {
				jsonBuffer.append("\"" + key + "\":\"" + deal((String) value)
						+ "\"");
				// The comma is added only when another key follows, so no trailing comma appears.
				if (it.hasNext()) {
					jsonBuffer.append(",");
				}
			} else if (value instanceof Map) {
				jsonBuffer.append("\"" + key + "\":" + toJson((Map) value));
				if (it.hasNext()) {
					jsonBuffer.append(",");
				}
			} else {
				// Null values and lists also reach this branch and throw.
				throw new Exception("参数错误！");
			}
		}
		jsonBuffer.append("}");
		return jsonBuffer.toString();
	}
	// 获取当前时间
		public String GetNowDate()
		{
			Date dt = new Date();
			// Uses the device's default time zone and locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(dt);
		}
		// 日期转化
		public String DateForm(String date){
			String time = "";
			// Expects three parts split by "/", reordered as third-first-second, e.g. "a/b/c"
			// becomes "c-a-b"; fewer than three parts throw, and a null date throws.
			if(date.equals("")){
				time = "";
			}else{
				String[] temp = date.split("/");
				time = temp[2]+"-"+temp[0]+"-"+temp[1];
			}
			return time;
		}
		// 替换有特殊字符串
		public String deal(String result) {
			// Backslash, single quote and double quote become numeric character references; the
			// first pattern is the regex for one backslash, and no replacement text contains a
			// character that a later step replaces.
			return result.replaceAll("\\\\", "&#92;").replaceAll("'", "&#39;").replaceAll("\"", "&#34;");
		}
}
