/*
 * Exposes resource ids from the app's R class as named fields of one object. @JvmField makes each
 * a static field that Java reads as, for example, ViewIds.tv_name without a getter. The values
 * come straight from R.id, so renaming or removing one of those ids breaks compilation here.
 */
package app.valmera

import co.april2019.jcl.R

/** The R.id values of the views that files look up through ViewIds. */
object ViewIds {
    @JvmField val tv_day_name = R.id.tv_day_name
    @JvmField val tv_add_new = R.id.tv_add_new
    @JvmField val rv_timing = R.id.rv_timing
    @JvmField val ll_day = R.id.ll_day
    @JvmField val tv_remove_day = R.id.tv_remove_day
    @JvmField val rl_day_from = R.id.rl_day_from
    @JvmField val rl_day_to = R.id.rl_day_to
    @JvmField val tv_day_from_time = R.id.tv_day_from_time
    @JvmField val tv_day_to_time = R.id.tv_day_to_time
    @JvmField val iv_cancel_class = R.id.iv_cancel_class
    @JvmField val tv_content_desc = R.id.tv_content_desc
    @JvmField val iv_check = R.id.iv_check
    @JvmField val tv_content_position = R.id.tv_content_position
    @JvmField val ll_container = R.id.ll_container
    @JvmField val iv_poster = R.id.iv_poster
    @JvmField val tv_subtitle1 = R.id.tv_subtitle1
    @JvmField val tv_subtitle2 = R.id.tv_subtitle2
    @JvmField val bt_done = R.id.bt_done
    @JvmField val iv_close = R.id.iv_close
    @JvmField val tv_name = R.id.tv_name
    @JvmField val bt_restart = R.id.bt_restart
}
