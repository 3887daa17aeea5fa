/*
 * Applies one of two fixed setups to a SmartRefreshLayout: pull-to-refresh only, or refresh plus
 * load-more with classic header and footer. Each call builds new header and footer views from the
 * given context and replaces any that were set before.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SmartRefreshLayoutHelp {
    /**
     * 下拉刷新
     */
    public static void setPullDownToRefresh(Context context, RefreshLayout srl_main) {
        srl_main.setDragRate(0.9f);//显示下拉高度/手指真实下拉高度=阻尼效果
        srl_main.setReboundDuration(300);
        // Content stops taking touches while a refresh runs.
        srl_main.setDisableContentWhenRefresh(true);
        srl_main.setRefreshHeader(new ClassicsHeader(context));
        // Load-more is switched off, so only the header gesture triggers anything.
        srl_main.setEnableLoadMore(false);
        srl_main.setHeaderHeight(48);//你想多高便设置多高
    }

    public static void setRefreshAndLoad(Context context, RefreshLayout srl_main) {
        srl_main.setDragRate(1f);//显示下拉高度/手指真实下拉高度=阻尼效果
        srl_main.setReboundDuration(300);
        srl_main.setDisableContentWhenRefresh(true);
        srl_main.setDisableContentWhenLoading(true);
        srl_main.setEnableLoadMoreWhenContentNotFull(false);
        srl_main.setFooterHeight(150);//你想多高便设置多高
        srl_main.setRefreshHeader(new ClassicsHeader(context));
        srl_main.setRefreshFooter(new ClassicsFooter(context));
        srl_main.setHeaderMaxDragRate(2f);//最大显示下拉高度/Header标准高度
        srl_main.setFooterMaxDragRate(2f);//最大显示下拉高度/Footer标准高度
        srl_main.setHeaderTriggerRate(1);//触发刷新距离/Header标准高度
        srl_main.setFooterTriggerRate(1);//触发刷新距离/Footer标准高度
        // This later call replaces the 150 set above, so the footer ends at 50, the same as the
        // header.
        srl_main.setFooterHeight(50);//你想多高便设置多高
        srl_main.setHeaderHeight(50);//你想多高便设置多高
    }
}
