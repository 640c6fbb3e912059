package cn.com.norsaren.xmltax.result;

import cn.com.norsaren.xmltax.handler.DetailHandler;

/**
 * 个人服务查询结果页(GrfwCommonResultActivity)的显示内容：
 * 列表页(基本信息 + 数据列表)及点击数据行后的明细页。
 * 各FromAndData为{String[] from, List<Map> 数据}，与SimpleAdapter的from、data对应
 */
public class CommonResultBean extends ResultBean {

	private static final long serialVersionUID = 1L;

	/** 1：列表页，2：明细页 */
	private int showType = 1;
	private String listTitle;

	private boolean showJbxx = true;
	private String listJbxxDesc;
	private int listJbxxRes;
	private int[] listJbxxTo;
	private Object[] listJbxxFromAndData;

	private String listDataDesc;
	private int listDataRes;
	private int[] listDataTo;
	private Object[] listDataFromAndData;
	private boolean dataItemCanClicked = true;

	private String detailTitle;
	private String detailDesc;
	private int detailRes;
	private int[] detailTo;
	private Object[] detailFromAndData;
	/** 每个数据行的明细(FromAndData)，与数据行顺序相同 */
	private Object[] detailDatas;
	/** 1：明细已在detailDatas中，2：点击后由detailHandlerClass查询明细 */
	private int detailDataGetType = 1;
	private Class<? extends DetailHandler> detailHandlerClass;

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getListTitle() {
		return listTitle;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public boolean isShowJbxx() {
		return showJbxx;
	}

	public void setShowJbxx(boolean showJbxx) {
		this.showJbxx = showJbxx;
	}

	public boolean isShowJbxxDesc() {
		return true;
	}

	public String getListJbxxDesc() {
		return listJbxxDesc;
	}

	public void setListJbxxDesc(String listJbxxDesc) {
		this.listJbxxDesc = listJbxxDesc;
	}

	public int getListJbxxRes() {
		return listJbxxRes;
	}

	public void setListJbxxRes(int listJbxxRes) {
		this.listJbxxRes = listJbxxRes;
	}

	public int[] getListJbxxTo() {
		return listJbxxTo;
	}

	public void setListJbxxTo(int[] listJbxxTo) {
		this.listJbxxTo = listJbxxTo;
	}

	public Object[] getListJbxxFromAndData() {
		return listJbxxFromAndData;
	}

	public void setListJbxxFromAndData(Object[] listJbxxFromAndData) {
		this.listJbxxFromAndData = listJbxxFromAndData;
	}

	/** 基本信息行不可点击 */
	public boolean isJbxxItemCanClicked() {
		return false;
	}

	public boolean isShowData() {
		return true;
	}

	public boolean isShowDataDesc() {
		return true;
	}

	public String getListDataDesc() {
		return listDataDesc;
	}

	public void setListDataDesc(String listDataDesc) {
		this.listDataDesc = listDataDesc;
	}

	public int getListDataRes() {
		return listDataRes;
	}

	public void setListDataRes(int listDataRes) {
		this.listDataRes = listDataRes;
	}

	public int[] getListDataTo() {
		return listDataTo;
	}

	public void setListDataTo(int[] listDataTo) {
		this.listDataTo = listDataTo;
	}

	public Object[] getListDataFromAndData() {
		return listDataFromAndData;
	}

	public void setListDataFromAndData(Object[] listDataFromAndData) {
		this.listDataFromAndData = listDataFromAndData;
	}

	public boolean isDataItemCanClicked() {
		return dataItemCanClicked;
	}

	public void setDataItemCanClicked(boolean dataItemCanClicked) {
		this.dataItemCanClicked = dataItemCanClicked;
	}

	public String getDetailTitle() {
		return detailTitle;
	}

	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;
	}

	public boolean isShowDetailDesc() {
		return true;
	}

	public String getDetailDesc() {
		return detailDesc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}

	public int getDetailRes() {
		return detailRes;
	}

	public void setDetailRes(int detailRes) {
		this.detailRes = detailRes;
	}

	public int[] getDetailTo() {
		return detailTo;
	}

	public void setDetailTo(int[] detailTo) {
		this.detailTo = detailTo;
	}

	public Object[] getDetailFromAndData() {
		return detailFromAndData;
	}

	public void setDetailFromAndData(Object[] detailFromAndData) {
		this.detailFromAndData = detailFromAndData;
	}

	public Object[] getDetailDatas() {
		return detailDatas;
	}

	public void setDetailDatas(Object[] detailDatas) {
		this.detailDatas = detailDatas;
	}

	public int getDetailDataGetType() {
		return detailDataGetType;
	}

	public void setDetailDataGetType(int detailDataGetType) {
		this.detailDataGetType = detailDataGetType;
	}

	public Class<? extends DetailHandler> getDetailHandlerClass() {
		return detailHandlerClass;
	}

	public void setDetailHandlerClass(Class<? extends DetailHandler> detailHandlerClass) {
		this.detailHandlerClass = detailHandlerClass;
	}
}
