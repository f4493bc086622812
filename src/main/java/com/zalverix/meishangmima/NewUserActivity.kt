/*
 * Shows the new-user explanation page with a back button. Its start button opens QuestionActivity
 * with type 0 and then finishes this screen, so leaving the questions does not return here.
 */
package com.zalverix.meishangmima

import android.content.Intent

import com.zalverix.meishangmima.base.BaseActivity
import com.zalverix.meishangmima.databinding.ActivityNewUserBinding
import com.zalverix.meishangmima.viewmodel.NormalViewModel

class NewUserActivity : BaseActivity<ActivityNewUserBinding, NormalViewModel>() {
    override fun getLayResId(): Int = R.layout.activity_new_user

    override fun initView() {
        mBinding.top.titleTv.text = "新用户说明"
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.top.backIv.setOnClickListener { finish() }
        mBinding.startTestTv.setOnClickListener {
            startActivity(
                Intent(this, QuestionActivity::class.java)
                    .putExtra("type", 0)
            )
            finish()
        }
    }

}
