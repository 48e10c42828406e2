// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): the trade service is not rebuilt; only the member this app calls.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    /** 释放 SDK（库里的拼写就是 destory）：这里没有要释放的东西。 */
    public static void destory() {
    }
}
