package com.zalnera.atv.common.ppi.baen;

/**
 * 
 * @ClassName: Ppi
 * @Description:关于PPI的简单描述 PPI由三部分组成:
 * 
 *              1.第 0字节： 版本号(Version Code) Uint8
 * 
 *              2.第 1-22字节: 用户画像(User Profile)
 * 
 *              3.第23-total数据源(Datasource)
 * 
 * 
 */
public class Ppi {
	private PpiInfo info;
	private String dataSource;
	private int version;

	public PpiInfo getInfo() {
		return info;
	}

	public int getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "PPI [info=" + info + ", ds=" + dataSource + "]";
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public void setInfo(PpiInfo info) {
		this.info = info;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
