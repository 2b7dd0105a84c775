/*
 * Encodes and decodes NimbusException values as a 4-byte integer tag, and read also takes a
 * message string after the tag. Both read and write use the same numbering, 1 through 25, in the
 * same order, so the two lists must change together. Any tag outside 1 to 25 fails with a
 * RuntimeException instead of producing a default error. NimbusException.ErrorHandler reaches this
 * object through its lift, which turns the error buffer from a failed native call into a typed
 * exception.
 */
package org.mozilla.experiments.nimbus.internal

import java.nio.ByteBuffer

/**
 * A stateless singleton. The lift called from NimbusException.ErrorHandler is not declared here
 * and is inherited from FfiConverterRustBuffer.
 */
public object FfiConverterTypeNimbusError: FfiConverterRustBuffer<NimbusException> {
    /**
     * Reads the tag first and then the message string, starting at the buffer's current position.
     * getInt throws BufferUnderflowException if fewer than four bytes remain.
     */
    override fun read(buf: ByteBuffer): NimbusException {
        
            // Each known tag builds the matching subclass from one message string. For example, a
            // buffer holding 16 followed by an encoded string yields NoSuchExperiment with that
            // string as its message. Unknown tags, including 0 and negative values, reach the else
            // branch and throw.
            return when(buf.getInt()) {
            1 -> NimbusException.InvalidPersistedData(
                FfiConverterString.read(buf),
                )
            2 -> NimbusException.RkvException(
                FfiConverterString.read(buf),
                )
            3 -> NimbusException.IoException(
                FfiConverterString.read(buf),
                )
            4 -> NimbusException.JsonException(
                FfiConverterString.read(buf),
                )
            5 -> NimbusException.EvaluationException(
                FfiConverterString.read(buf),
                )
            6 -> NimbusException.InvalidExpression(
                FfiConverterString.read(buf),
                )
            7 -> NimbusException.InvalidFraction(
                FfiConverterString.read(buf),
                )
            8 -> NimbusException.TryFromSliceException(
                FfiConverterString.read(buf),
                )
            9 -> NimbusException.EmptyRatiosException(
                FfiConverterString.read(buf),
                )
            10 -> NimbusException.OutOfBoundsException(
                FfiConverterString.read(buf),
                )
            11 -> NimbusException.UrlParsingException(
                FfiConverterString.read(buf),
                )
            12 -> NimbusException.UuidException(
                FfiConverterString.read(buf),
                )
            13 -> NimbusException.InvalidExperimentFormat(
                FfiConverterString.read(buf),
                )
            14 -> NimbusException.InvalidPath(
                FfiConverterString.read(buf),
                )
            15 -> NimbusException.InternalException(
                FfiConverterString.read(buf),
                )
            16 -> NimbusException.NoSuchExperiment(
                FfiConverterString.read(buf),
                )
            17 -> NimbusException.NoSuchBranch(
                FfiConverterString.read(buf),
                )
            18 -> NimbusException.DatabaseNotReady(
                FfiConverterString.read(buf),
                )
            19 -> NimbusException.VersionParsingException(
                FfiConverterString.read(buf),
                )
            20 -> NimbusException.BehaviorException(
                FfiConverterString.read(buf),
                )
            21 -> NimbusException.TryFromIntException(
                FfiConverterString.read(buf),
                )
            22 -> NimbusException.ParseIntException(
                FfiConverterString.read(buf),
                )
            23 -> NimbusException.TransformParameterException(
                FfiConverterString.read(buf),
                )
            24 -> NimbusException.ClientException(
                FfiConverterString.read(buf),
                )
            // 25 is the highest tag that read accepts, and any larger value falls through to the
            // else branch.
            25 -> NimbusException.UniFfiCallbackException(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Counts only the tag int that write emits, whatever the length of the exception's message.
     */
    override fun allocationSize(value: NimbusException): ULong {
        return 4UL
    }

    /**
     * Writes only the tag number, at the buffer's current position, which advances the position by
     * four bytes. The exception's message is not written. The numbers mirror read, so the 7
     * written here corresponds to InvalidFraction in read.
     */
    override fun write(value: NimbusException, buf: ByteBuffer) {
        // NimbusException is sealed, so these branches cover every subclass. A new subclass needs
        // its own tag both here and in read.
        when(value) {
            is NimbusException.InvalidPersistedData -> {
                buf.putInt(1)
                Unit
            }
            is NimbusException.RkvException -> {
                buf.putInt(2)
                Unit
            }
            is NimbusException.IoException -> {
                buf.putInt(3)
                Unit
            }
            is NimbusException.JsonException -> {
                buf.putInt(4)
                Unit
            }
            is NimbusException.EvaluationException -> {
                buf.putInt(5)
                Unit
            }
            is NimbusException.InvalidExpression -> {
                buf.putInt(6)
                Unit
            }
            is NimbusException.InvalidFraction -> {
                buf.putInt(7)
                Unit
            }
            is NimbusException.TryFromSliceException -> {
                buf.putInt(8)
                Unit
            }
            is NimbusException.EmptyRatiosException -> {
                buf.putInt(9)
                Unit
            }
            is NimbusException.OutOfBoundsException -> {
                buf.putInt(10)
                Unit
            }
            is NimbusException.UrlParsingException -> {
                buf.putInt(11)
                Unit
            }
            is NimbusException.UuidException -> {
                buf.putInt(12)
                Unit
            }
            is NimbusException.InvalidExperimentFormat -> {
                buf.putInt(13)
                Unit
            }
            is NimbusException.InvalidPath -> {
                buf.putInt(14)
                Unit
            }
            is NimbusException.InternalException -> {
                buf.putInt(15)
                Unit
            }
            is NimbusException.NoSuchExperiment -> {
                buf.putInt(16)
                Unit
            }
            is NimbusException.NoSuchBranch -> {
                buf.putInt(17)
                Unit
            }
            is NimbusException.DatabaseNotReady -> {
                buf.putInt(18)
                Unit
            }
            is NimbusException.VersionParsingException -> {
                buf.putInt(19)
                Unit
            }
            is NimbusException.BehaviorException -> {
                buf.putInt(20)
                Unit
            }
            is NimbusException.TryFromIntException -> {
                buf.putInt(21)
                Unit
            }
            is NimbusException.ParseIntException -> {
                buf.putInt(22)
                Unit
            }
            is NimbusException.TransformParameterException -> {
                buf.putInt(23)
                Unit
            }
            is NimbusException.ClientException -> {
                buf.putInt(24)
                Unit
            }
            is NimbusException.UniFfiCallbackException -> {
                buf.putInt(25)
                Unit
            }
        }
    }


}
