/*
 * Immutable reward payload of counts and display flags; some yes/no values are Int fields, others
 * Boolean.
 */
package com.dranero.wdyzc.invite.vo

data class RewardVo(
    val gold: Int,
    val ifCanWithdraw: Int,

    val redPacketNum: Int,
    val ifFirstTime: Boolean,
    val yb: Int,
    val ybNum: Int,
    val rewardNum: Int,
    val ifGetLotteryNum: Boolean,

    val jigsawPicId: Int,
    val ifShowJigsaw: Boolean,

    val ifCheckStatus: Boolean,
    val ifShowSuperReward: Boolean,
    val showYbNum: Int
)
