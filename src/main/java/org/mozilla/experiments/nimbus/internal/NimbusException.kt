/*
 * Defines the closed set of Nimbus error kinds. Each kind is a subclass that carries only a
 * message string, which is passed on to Exception. FfiConverterTypeNimbusError numbers these
 * subclasses in declaration order, from 1 for InvalidPersistedData to 25 for
 * UniFfiCallbackException, so reordering this list without changing that converter would change
 * which tag maps to which error. The ErrorHandler companion turns an error RustBuffer into one of
 * these exceptions by delegating to that converter.
 */
package org.mozilla.experiments.nimbus.internal

/**
 * Sealed, so only the nested subclasses below exist. This lets the converter's when expressions
 * cover every case.
 */
sealed class NimbusException(message: String): Exception(message) {
        
        class InvalidPersistedData(message: String) : NimbusException(message)
        class RkvException(message: String) : NimbusException(message)
        class IoException(message: String) : NimbusException(message)
        class JsonException(message: String) : NimbusException(message)
        class EvaluationException(message: String) : NimbusException(message)
        class InvalidExpression(message: String) : NimbusException(message)
        class InvalidFraction(message: String) : NimbusException(message)
        class TryFromSliceException(message: String) : NimbusException(message)
        class EmptyRatiosException(message: String) : NimbusException(message)
        class OutOfBoundsException(message: String) : NimbusException(message)
        class UrlParsingException(message: String) : NimbusException(message)
        class UuidException(message: String) : NimbusException(message)
        class InvalidExperimentFormat(message: String) : NimbusException(message)
        class InvalidPath(message: String) : NimbusException(message)
        class InternalException(message: String) : NimbusException(message)
        class NoSuchExperiment(message: String) : NimbusException(message)
        class NoSuchBranch(message: String) : NimbusException(message)
        class DatabaseNotReady(message: String) : NimbusException(message)
        class VersionParsingException(message: String) : NimbusException(message)
        class BehaviorException(message: String) : NimbusException(message)
        class TryFromIntException(message: String) : NimbusException(message)
        class ParseIntException(message: String) : NimbusException(message)
        class TransformParameterException(message: String) : NimbusException(message)
        class ClientException(message: String) : NimbusException(message)
        class UniFfiCallbackException(message: String) : NimbusException(message)

        companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NimbusException> {
            // Returns the lifted exception without throwing it. Whether it is thrown is left to
            // the caller that holds this handler.
            override fun lift(error_buf: RustBuffer.ByValue): NimbusException {
                return FfiConverterTypeNimbusError.lift(error_buf)
            }
        }
}
