package com.velvovel.zjsypt;

import cc.pubone.moa.ui.BaseActivity;

/**
 * 日程安排
 */
public class SoftwareCalendarActivity extends BaseActivity {
}
