package com.drabenex.xmediator.core.domain.core

/**
 * Result of an operation: an error of type L or a success value of type R. Both sides are
 * covariant, so an Either with a narrower error type stands where a wider one is expected.
 */
sealed class Either<out L, out R> {
    data class Error<out L>(val error: L) : Either<L, Nothing>()
    data class Success<out R>(val value: R) : Either<Nothing, R>()
}

fun <L> error(error: L): Either<L, Nothing> = Either.Error(error)

fun <R> success(value: R): Either<Nothing, R> = Either.Success(value)

@JvmName("asError")
fun <L> L.error(): Either<L, Nothing> = Either.Error(this)

@JvmName("asSuccess")
fun <R> R.success(): Either<Nothing, R> = Either.Success(this)
