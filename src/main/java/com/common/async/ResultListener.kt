/*
 * Single-method callback that receives a result of type T.
 */
package com.common.async

interface ResultListener<T> {

    fun onResult(result: T)

}
