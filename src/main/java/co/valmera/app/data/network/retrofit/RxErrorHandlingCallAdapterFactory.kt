/*
 * Retrofit call adapter factory that delegates to RxJava2CallAdapterFactory and then rewraps each
 * Single it produces, so that its error reaches subscribers as a RetrofitException. get asks the
 * stock factory first and returns null when that factory cannot adapt the return type. Otherwise
 * the stock adapter is wrapped in RxCallAdapterWrapper, which converts errors of Singles and
 * returns every other adapted type untouched.
 */
package co.valmera.app.data.network.retrofit

import app.common.util.fromThrowable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/** RxJava 2 call adapters whose Singles fail only with RetrofitException (error consumers cast to it). */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Stock factory built once per instance; all real adapting is delegated to it.
     */
    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        /**
         * The response body type is left as the stock adapter decided, so converters see the same
         * type.
         */
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            val adapted = wrapped.adapt(call)
            // onErrorResumeNext swaps the error for a RetrofitException while success values pass
            // unchanged; for example an IOException from the call surfaces as the converted
            // exception.
            return if (adapted is Single<*>) adapted.onErrorResumeNext { t: Throwable -> Single.error(asRetrofitException(t)) } else adapted
        }

        private fun asRetrofitException(throwable: Throwable): RetrofitException {
            // Errors that are already RetrofitException are kept as they are, so the conversion
            // never runs on them a second time.
            return if (throwable is RetrofitException) throwable else throwable.fromThrowable(retrofit)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call RxErrorHandlingCallAdapterFactory.create() without Companion;
         * the constructor is private, so this is the only way to get an instance.
         */
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
