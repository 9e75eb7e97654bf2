/*
 * Pairs a sync name with its last sync time, kept as a string. DBPSyncStamp looks rows up by
 * syncName.
 */
package com.velvovel.zjsypt.bean;

/**
 * 同步时间戳
 */
public class PSyncStamp {
	private String syncName;
	private String lastSyncTime;

	public String getSyncName() {
		return syncName;
	}

	public void setSyncName(String syncName) {
		this.syncName = syncName;
	}

	public String getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}
}
