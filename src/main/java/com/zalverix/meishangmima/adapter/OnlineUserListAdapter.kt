/*
 * Binds each online-user record into a list row, styling it by whether the record is an NPC
 * (is_npc == 1) and by the adapter-wide source mode. BaseQuickAdapter calls convert for every row
 * as it is created or recycled, so each conditionally shown view is set in both branches of its
 * check. Taps on the play and home buttons go to the host's child-click listener rather than being
 * handled here.
 */
package com.zalverix.meishangmima.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zalverix.meishangmima.R
import com.zalverix.meishangmima.net.OnLineUserListData
import com.zalverix.meishangmima.util.load

class OnlineUserListAdapter :
    BaseQuickAdapter<OnLineUserListData, BaseViewHolder>(R.layout.online_user_list_item_layout) {


    /**
     * Display mode for every row, read on each bind: 1 and 2 show the online-state label and the
     * m2Iv badge, and any other value shows only the m1Iv badge. Changing it does not redraw rows
     * already bound.
     */
    var source = 0


    init {
        // Registers these ids so taps on them reach the adapter's item-child-click listener along
        // with the row position.
        addChildClickViewIds(R.id.playerTv, R.id.toHomeTv)
    }


    override fun convert(holder: BaseViewHolder, item: OnLineUserListData) {

        val bgCl = holder.getView<ConstraintLayout>(R.id.bgCl)
        if (item.is_npc == 1) {
            bgCl.setBackgroundResource(R.drawable.online_item_mr_bg_drawable)
        } else {
            bgCl.setBackgroundResource(R.drawable.online_item_bg_drawable)
        }


        when (source) {
            1, 2 -> {
                holder.setVisible(R.id.stateTv, true)
                if (item.is_npc == 1) {
                    holder.setVisible(R.id.m2Iv, true)
                } else {
                    holder.setGone(R.id.m2Iv, true)
                }
                // Only online == 0 counts as offline with the red label; every other value shows
                // online.
                if (item.online == 0) {
                    holder.setText(R.id.stateTv, "离线")
                    holder.setTextColor(R.id.stateTv, ContextCompat.getColor(context, R.color.color_e98a8a))
                } else {
                    holder.setText(R.id.stateTv, "在线")
                    holder.setTextColor(R.id.stateTv, ContextCompat.getColor(context, R.color.color_8ae9de))
                }

            }

            else -> {

                if (item.is_npc == 1) {
                    holder.setVisible(R.id.m1Iv, true)
                } else {
                    holder.setGone(R.id.m1Iv, true)
                }
            }

        }

        if (item.sex == 1) {
            holder.setImageResource(R.id.sexIv, R.mipmap.man_iv)
            holder.setText(R.id.playerTv, "和他玩")
        } else {
            holder.setImageResource(R.id.sexIv, R.mipmap.woman_iv)
            holder.setText(R.id.playerTv, "和她玩")
        }
        holder.getView<ShapeableImageView>(R.id.avatarIv).load(item.headimg)
        holder.setText(R.id.nickNameTv, item.nickname)
        // Each label is tied to a fixed rate field: 美感型 uses rate1, 快感型 rate4, 鉴赏型 rate2 and 仪式型
        // rate3, the same numbering DescribeActivity sends to getTypeDescribe.
        holder.setText(R.id.mgTv, "美感型 " + item.rate1 + "%")
        holder.setText(R.id.kgTv, "快感型 " + item.rate4 + "%")
        holder.setText(R.id.jsgTv, "鉴赏型 " + item.rate2 + "%")
        holder.setText(R.id.xsgTv, "仪式型 " + item.rate3 + "%")

        val mgTv = holder.getView<TextView>(R.id.mgTv)
        val kgTv = holder.getView<TextView>(R.id.kgTv)
        val jsgTv = holder.getView<TextView>(R.id.jsgTv)
        val xsgTv = holder.getView<TextView>(R.id.xsgTv)

        mgTv.isSelected = item.is_npc == 1
        kgTv.isSelected = item.is_npc == 1
        jsgTv.isSelected = item.is_npc == 1
        xsgTv.isSelected = item.is_npc == 1

    }
}
