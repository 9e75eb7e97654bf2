package com.velvovel.zjsypt;

import cc.pubone.moa.ui.BaseActivity;
import cc.pubone.moa.widget.BadgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 流程审批
 */
public class SoftwareBPMActivity extends BaseActivity {
	/**
	 * 主页各模块的角标，以模块的key为键
	 */
	public static Map<String, BadgeView> bvs = new HashMap<String, BadgeView>();
}
