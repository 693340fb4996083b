/*
 * Wraps the Firebase instance-id task in a suspending call that returns an FcmToken result rather
 * than throwing. get suspends on a cancellable continuation, and getTokenFromTask attaches
 * listeners that resume it with Exists or Error, or cancel it when the task is cancelled.
 */
package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

sealed class FcmToken {


    class Exists(val value: String) : FcmToken()
    class Error(val throwable: Throwable) : FcmToken()

    companion object {

        suspend fun get(): FcmToken {
            return suspendCancellableCoroutine { continuation ->

                try {
                    getTokenFromTask(continuation)

                } catch (exception: Throwable) {
                    // Anything thrown while getting the task or attaching listeners resumes with
                    // Error instead of propagating.
                    continuation.resume(Error(exception))
                }
            }
        }

        private fun getTokenFromTask(continuation: CancellableContinuation<FcmToken>) {

            val task = FirebaseInstanceId.getInstance().instanceId
            task.addOnCanceledListener {
                continuation.cancel()
            }
            task.addOnCompleteListener {
                try {
                    // Reading result throws when the task failed, so failures reach the catch; a
                    // missing result or token becomes an Error.
                    it.result
                        ?.token
                        ?.let { token ->
                            continuation.resume(Exists(token))
                        }
                        ?: continuation.resume(Error(Throwable("Token wasn\'t found")))


                } catch (exception: Throwable) {
                    exception.printStackTrace()
                    continuation.resume(Error(exception))
                }
            }
        }
    }
}
