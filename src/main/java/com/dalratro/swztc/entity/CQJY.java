/*
 * Holds one record made up only of String fields, each with a plain getter and setter, and has no
 * other logic: no explicit constructor, no validation and no derived values. Because it is
 * Serializable, an instance can be written and read whole through Java serialization.
 */
package com.dalratro.swztc.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes it, and earlier serialized instances then fail to
 * deserialize.
 */
public class CQJY implements Serializable{
    /**
     * Every field is a String and starts as null. The implicit constructor sets nothing, so a
     * reader must allow for null and must parse any value it treats as a number.
     */
    private String uuid ;
    private  String xmbh ;
    private String xmmc ;
    private String cqlx ;
    private  String djdt ;
    private  String jyfs ;
    private String isxz ;
    private String year ;
    private String month ;
    private String sldw ;
    private  String jymj ;
    private String jybd ;
    private String ycbr ;
    private  String lxr ;
    private String lxdh;
    /**
     * east, west, north and south are four independent strings; nothing here links them or checks
     * them against each other.
     */
    private  String  east ;
    private  String west ;
    private  String  north;
    private  String south  ;
    private  String xmms ;
    private  String xmwz ;
    private String userid ;
    private String v_dm ;
    private  String status ;
    private String isfb ;
    private String dhcontent ;
    private  String img ;
    private String jg_status ;

    /**
     * The fields after the blank line are accessed and serialized exactly like the ones above; the
     * gap only separates them in the source.
     */
    private  String jgdjdt ;
    private  String srf ;
    private String srf_zjhm ;
    private String srf_lxdz ;
    private String srf_lxdh ;
    private String cjmj ;
    private String cje ;
    private String kssj ;
    private String jssj ;
    private String jgdjname ;
    private String htimg ;
    /**
     * name is a separate field from xmmc and lxr, and setting one never changes the others.
     */
    private String name;

    /**
     * Each accessor pair returns or replaces the field reference directly, with no trimming,
     * copying or conversion. A setter given null stores null.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getCqlx() {
        return cqlx;
    }

    public void setCqlx(String cqlx) {
        this.cqlx = cqlx;
    }

    public String getDjdt() {
        return djdt;
    }

    public void setDjdt(String djdt) {
        this.djdt = djdt;
    }

    public String getJyfs() {
        return jyfs;
    }

    public void setJyfs(String jyfs) {
        this.jyfs = jyfs;
    }

    public String getIsxz() {
        return isxz;
    }

    public void setIsxz(String isxz) {
        this.isxz = isxz;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSldw() {
        return sldw;
    }

    public void setSldw(String sldw) {
        this.sldw = sldw;
    }

    public String getJymj() {
        return jymj;
    }

    public void setJymj(String jymj) {
        this.jymj = jymj;
    }

    public String getJybd() {
        return jybd;
    }

    public void setJybd(String jybd) {
        this.jybd = jybd;
    }

    public String getYcbr() {
        return ycbr;
    }

    public void setYcbr(String ycbr) {
        this.ycbr = ycbr;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getEast() {
        return east;
    }

    public void setEast(String east) {
        this.east = east;
    }

    public String getWest() {
        return west;
    }

    public void setWest(String west) {
        this.west = west;
    }

    /**
     * The south accessors come before the north ones, unlike the field order. Java serialization
     * matches fields by name, so this ordering does not affect stored data.
     */
    public String getSouth() {
        return south;
    }

    public void setSouth(String south) {
        this.south = south;
    }

    public String getNorth() {
        return north;
    }

    public void setNorth(String north) {
        this.north = north;
    }

    public String getXmms() {
        return xmms;
    }

    public void setXmms(String xmms) {
        this.xmms = xmms;
    }

    public String getXmwz() {
        return xmwz;
    }

    public void setXmwz(String xmwz) {
        this.xmwz = xmwz;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getV_dm() {
        return v_dm;
    }

    public void setV_dm(String v_dm) {
        this.v_dm = v_dm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsfb() {
        return isfb;
    }

    public void setIsfb(String isfb) {
        this.isfb = isfb;
    }

    public String getDhcontent() {
        return dhcontent;
    }

    public void setDhcontent(String dhcontent) {
        this.dhcontent = dhcontent;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Underscored field names such as jg_status and v_dm keep the underscore in their accessor
     * names. Bean-style introspection therefore reports the properties as jg_status and v_dm.
     */
    public String getJg_status() {
        return jg_status;
    }

    public void setJg_status(String jg_status) {
        this.jg_status = jg_status;
    }

    public String getJgdjdt() {
        return jgdjdt;
    }

    public void setJgdjdt(String jgdjdt) {
        this.jgdjdt = jgdjdt;
    }

    public String getSrf() {
        return srf;
    }

    public void setSrf(String srf) {
        this.srf = srf;
    }

    /**
     * srf and the srf_ fields each have their own accessors. Setting srf neither fills nor clears
     * srf_zjhm, srf_lxdz or srf_lxdh.
     */
    public String getSrf_zjhm() {
        return srf_zjhm;
    }

    public void setSrf_zjhm(String srf_zjhm) {
        this.srf_zjhm = srf_zjhm;
    }

    public String getSrf_lxdz() {
        return srf_lxdz;
    }

    public void setSrf_lxdz(String srf_lxdz) {
        this.srf_lxdz = srf_lxdz;
    }

    public String getSrf_lxdh() {
        return srf_lxdh;
    }

    public void setSrf_lxdh(String srf_lxdh) {
        this.srf_lxdh = srf_lxdh;
    }

    /**
     * cjmj and cje are kept as text like everything else, so any arithmetic on them needs a parse
     * that handles null and non-numeric content.
     */
    public String getCjmj() {
        return cjmj;
    }

    public void setCjmj(String cjmj) {
        this.cjmj = cjmj;
    }

    public String getCje() {
        return cje;
    }

    public void setCje(String cje) {
        this.cje = cje;
    }

    /**
     * kssj is stored exactly as given; the class never compares it with jssj or with any other
     * field.
     */
    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getJgdjname() {
        return jgdjname;
    }

    public void setJgdjname(String jgdjname) {
        this.jgdjname = jgdjname;
    }

    public String getHtimg() {
        return htimg;
    }

    public void setHtimg(String htimg) {
        this.htimg = htimg;
    }

    /**
     * getName and setName are the last accessor pair. There is no equals or hashCode override, so
     * two instances with equal field values are still distinct as set members or map keys.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
