/*
 * Holds a wide record of String fields, each with a plain getter and setter, so one shape can
 * carry whichever fields a given record fills. It is Serializable and defines no constructor,
 * equality or logic of its own, so any field not set stays null.
 */
package com.dalratro.swztc.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime computes one from this class's structure. Any
 * change to this long field list therefore makes earlier serialized copies fail to deserialize.
 */
public class GenericClass implements Serializable {
	/**
	 * All fields are Strings that default to null. Any numeric or date use of a value needs
	 * parsing and null handling by the caller.
	 */
	private String lb;
	private String xh;
	/**
	 * ID is the only all-capitals field name. Its accessors getID and setID are reported by bean
	 * introspection as property "ID", because a name whose first two letters are capitals is kept
	 * as is.
	 */
	private String ID;
	private String pid;
	private String classid;
	private String luru;
	private String bianji;
	private String author;
	private String title2;
	private String img;
	private String title;
	private String words;
	private String content;
	private String html;
	/**
	 * logintime, new_dt and dt are kept as unparsed strings, and the class imposes no format on
	 * them.
	 */
	private String logintime;
	private String shownum;
	private String sclass;
	private String topkey;
	private String cfr;
	/**
	 * sh_xian, sh_xiang and sh_fabu are three separate fields with separate accessors; none of
	 * them is set from another.
	 */
	private String sh_xian;
	private String sh_xiang;
	private String sh_fabu;
	private String letter;
	private String bm;
	private String mc;
	private String sl;
	private String sldw;
	private String je;
	private String location;
	/**
	 * Underscored names such as responsible_man and using_status keep the underscore in their
	 * accessors. Bean-style mapping therefore sees these properties with the underscore included.
	 */
	private String responsible_man;
	private String new_dt;
	private String dt;
	private String yz;
	private String using_status;
	private String organization;
	private String dlb;
	private String price;
	private String change_mode;
	private String exe_status;
	private String bz;
	private String kmdm;
	private String village_dm;
	private String attach;
	/**
	 * let and letter are distinct fields: setLet never touches letter, and setLetter never touches
	 * let.
	 */
	private String let;
	private String  zk;
	/**
	 * img, img_url2, img_url3, img_url4 and img_url5 are independent fields, and setting one
	 * leaves the others unchanged.
	 */
	private String  img_url2;
	private String  img_url3;
    private String  img_url4;
    private String  img_url5;
	private String sadd;
	/**
	 * del is an ordinary String like the rest. The class never reads it, so its value changes
	 * nothing about how an instance behaves here.
	 */
	private String del;
	private String pp;
	private String zcsx;
	private String xx;
	private String ljzj;

	/**
	 * Every accessor returns or assigns the field reference as is, so a null or empty string
	 * passed to a setter is stored unchanged.
	 */
	public String getLb() {
		return lb;
	}

	public void setLb(String lb) {
		this.lb = lb;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the bare assignment reaches the
	 * field without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getLuru() {
		return luru;
	}

	public void setLuru(String luru) {
		this.luru = luru;
	}

	public String getBianji() {
		return bianji;
	}

	public void setBianji(String bianji) {
		this.bianji = bianji;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getShownum() {
		return shownum;
	}

	public void setShownum(String shownum) {
		this.shownum = shownum;
	}

	public String getSclass() {
		return sclass;
	}

	public void setSclass(String sclass) {
		this.sclass = sclass;
	}

	public String getTopkey() {
		return topkey;
	}

	public void setTopkey(String topkey) {
		this.topkey = topkey;
	}

	public String getCfr() {
		return cfr;
	}

	public void setCfr(String cfr) {
		this.cfr = cfr;
	}

	public String getSh_xian() {
		return sh_xian;
	}

	public void setSh_xian(String sh_xian) {
		this.sh_xian = sh_xian;
	}

	public String getSh_xiang() {
		return sh_xiang;
	}

	public void setSh_xiang(String sh_xiang) {
		this.sh_xiang = sh_xiang;
	}

	public String getSh_fabu() {
		return sh_fabu;
	}

	public void setSh_fabu(String sh_fabu) {
		this.sh_fabu = sh_fabu;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getSl() {
		return sl;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public String getSldw() {
		return sldw;
	}

	public void setSldw(String sldw) {
		this.sldw = sldw;
	}

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getResponsible_man() {
		return responsible_man;
	}

	public void setResponsible_man(String responsible_man) {
		this.responsible_man = responsible_man;
	}

	public String getNew_dt() {
		return new_dt;
	}

	public void setNew_dt(String new_dt) {
		this.new_dt = new_dt;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getYz() {
		return yz;
	}

	public void setYz(String yz) {
		this.yz = yz;
	}

	public String getUsing_status() {
		return using_status;
	}

	public void setUsing_status(String using_status) {
		this.using_status = using_status;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getDlb() {
		return dlb;
	}

	public void setDlb(String dlb) {
		this.dlb = dlb;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getChange_mode() {
		return change_mode;
	}

	public void setChange_mode(String change_mode) {
		this.change_mode = change_mode;
	}

	public String getExe_status() {
		return exe_status;
	}

	public void setExe_status(String exe_status) {
		this.exe_status = exe_status;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getKmdm() {
		return kmdm;
	}

	public void setKmdm(String kmdm) {
		this.kmdm = kmdm;
	}

	public String getVillage_dm() {
		return village_dm;
	}

	public void setVillage_dm(String village_dm) {
		this.village_dm = village_dm;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getLet() {
		return let;
	}

	public void setLet(String let) {
		this.let = let;
	}

	public String getZk() {
		return zk;
	}

	public void setZk(String zk) {
		this.zk = zk;
	}

	/**
	 * The accessor names match the field names exactly (getImg_url2 through getImg_url5), and
	 * these are the names bean-style tools will see.
	 */
	public String getImg_url2() {
		return img_url2;
	}

	public void setImg_url2(String img_url2) {
		this.img_url2 = img_url2;
	}

	public String getImg_url3() {
		return img_url3;
	}

	public void setImg_url3(String img_url3) {
		this.img_url3 = img_url3;
	}

	public String getImg_url4() {
		return img_url4;
	}

	public void setImg_url4(String img_url4) {
		this.img_url4 = img_url4;
	}

	public String getImg_url5() {
		return img_url5;
	}

	public void setImg_url5(String img_url5) {
		this.img_url5 = img_url5;
	}

	public String getSadd() {
		return sadd;
	}

	public void setSadd(String sadd) {
		this.sadd = sadd;
	}

	public String getDel() {
		return del;
	}

	public void setDel(String del) {
		this.del = del;
	}

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public String getZcsx() {
		return zcsx;
	}

	public void setZcsx(String zcsx) {
		this.zcsx = zcsx;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	/**
	 * getLjzj and setLjzj close the list. There is no toString, equals or hashCode override, so
	 * instances compare by identity.
	 */
	public String getLjzj() {
		return ljzj;
	}

	public void setLjzj(String ljzj) {
		this.ljzj = ljzj;
	}

}
