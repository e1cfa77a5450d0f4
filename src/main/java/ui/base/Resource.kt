package ui.base

/** A view model's load: its status, the data once loaded, the error once failed. */
class Resource<T> private constructor(val status: ResourceStatus, val data: T?, val error: Throwable?) {

    companion object {
        /**
         * Loading and error never carry data.
         */
        fun <T> loading(): Resource<T> = Resource(ResourceStatus.LOADING, null, null)

        /**
         * Success may still carry null data.
         */
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        /**
         * Error always carries its throwable.
         */
        fun <T> error(error: Throwable): Resource<T> = Resource(ResourceStatus.ERROR, null, error)
    }
}
