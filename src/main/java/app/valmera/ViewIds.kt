package app.valmera

import co.april2019.jcl.R

/**
 * View ids for the files that look views up through ViewIds instead of R.id. Each value is the
 * R.id of the same name, so the layouts declare these ids as usual.
 */
object ViewIds {
    // item_day_new (DayAdapter)
    @JvmField val tv_day_name: Int = R.id.tv_day_name
    @JvmField val tv_add_new: Int = R.id.tv_add_new
    @JvmField val rv_timing: Int = R.id.rv_timing
    @JvmField val ll_day: Int = R.id.ll_day
    @JvmField val tv_remove_day: Int = R.id.tv_remove_day

    // item_day_timing (TimingAdapter)
    @JvmField val rl_day_from: Int = R.id.rl_day_from
    @JvmField val rl_day_to: Int = R.id.rl_day_to
    @JvmField val tv_day_from_time: Int = R.id.tv_day_from_time
    @JvmField val tv_day_to_time: Int = R.id.tv_day_to_time
    @JvmField val iv_cancel_class: Int = R.id.iv_cancel_class

    // item_recipients_item (ContentViewHolder)
    @JvmField val tv_content_desc: Int = R.id.tv_content_desc
    @JvmField val iv_check: Int = R.id.iv_check
    @JvmField val tv_content_position: Int = R.id.tv_content_position

    // divider (DividerViewHolder)
    @JvmField val ll_container: Int = R.id.ll_container

    // layout_poster_item (PosterAdapter)
    @JvmField val iv_poster: Int = R.id.iv_poster

    // fragment_sign_up (SignUpBottomSheet)
    @JvmField val tv_subtitle1: Int = R.id.tv_subtitle1
    @JvmField val tv_subtitle2: Int = R.id.tv_subtitle2
    @JvmField val bt_done: Int = R.id.bt_done
    @JvmField val iv_close: Int = R.id.iv_close

    // item_capsule_click_to_remove (CapsuleAdapter)
    @JvmField val tv_name: Int = R.id.tv_name

    // fragment_wait_restart (RestartWaitDialog)
    @JvmField val bt_restart: Int = R.id.bt_restart
}
