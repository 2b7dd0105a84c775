/*
 * Exercises the generated Kotlin bindings of the remote settings and Nimbus libraries. Values are
 * lowered into buffers and lifted back to check round trips, and errors are read and written by
 * their integer tag. A lowered string shows that lifting frees its buffer. A metrics handler is
 * driven through the callback table native code would use, including an exception thrown in one
 * callback.
 */
package md.elway.webapp

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import mozilla.appservices.remotesettings.Attachment
import mozilla.appservices.remotesettings.FfiConverterString
import mozilla.appservices.remotesettings.FfiConverterTypeAttachment
import mozilla.appservices.remotesettings.FfiConverterTypeRemoteSettingsConfig
import mozilla.appservices.remotesettings.FfiConverterTypeRemoteSettingsError
import mozilla.appservices.remotesettings.FfiConverterTypeRemoteSettingsRecord
import mozilla.appservices.remotesettings.FfiConverterTypeRemoteSettingsServer
import mozilla.appservices.remotesettings.RemoteSettingsConfig
import mozilla.appservices.remotesettings.RemoteSettingsException
import mozilla.appservices.remotesettings.RemoteSettingsRecord
import mozilla.appservices.remotesettings.RemoteSettingsServer
import mozilla.appservices.remotesettings.RustBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mozilla.experiments.nimbus.internal.FeatureExposureExtraDef
import org.mozilla.experiments.nimbus.internal.EnrollmentStatusExtraDef
import org.mozilla.experiments.nimbus.internal.FfiConverterSequenceTypeEnrollmentStatusExtraDef
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeFeatureExposureExtraDef
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeMalformedFeatureConfigExtraDef
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeMetricsHandler
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeNimbusError
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeNimbusStringHelper
import org.mozilla.experiments.nimbus.internal.FfiConverterTypeNimbusTargetingHelper
import org.mozilla.experiments.nimbus.internal.MalformedFeatureConfigExtraDef
import org.mozilla.experiments.nimbus.internal.MetricsHandler
import org.mozilla.experiments.nimbus.internal.NimbusException
import org.mozilla.experiments.nimbus.internal.NimbusStringHelper
import org.mozilla.experiments.nimbus.internal.NimbusTargetingHelper
import org.mozilla.experiments.nimbus.internal.UniffiLib
import org.mozilla.experiments.nimbus.internal.UniffiRustCallStatus
import org.mozilla.experiments.nimbus.internal.FfiConverterString as NimbusString

class FfiTest {
    /**
     * Shared fixture, used both alone and inside a record.
     */
    private val attachment = Attachment("a.json", "application/json", "main/a.json", "abc", 42UL)

    @Test
    fun remoteSettingsValuesRoundTripThroughBuffers() {
        assertEquals(attachment, FfiConverterTypeAttachment.lift(FfiConverterTypeAttachment.lower(attachment)))
        // Covers a config with defaults only, one with every field and a custom server, and one
        // naming the Prod server.
        for (config in listOf(RemoteSettingsConfig("main"),
                RemoteSettingsConfig("main", "bucket", "https://rs.example", RemoteSettingsServer.Custom("https://custom.example")),
                RemoteSettingsConfig("main", server = RemoteSettingsServer.Prod))) {
            assertEquals(config, FfiConverterTypeRemoteSettingsConfig.lift(FfiConverterTypeRemoteSettingsConfig.lower(config)))
        }
        // One record with an attachment and one without, so the nullable field is tested both
        // ways.
        for (record in listOf(RemoteSettingsRecord("r1", 7UL, false, attachment, "{\"k\":1}"), RemoteSettingsRecord("r2", 8UL, true, null, "{}"))) {
            assertEquals(record, FfiConverterTypeRemoteSettingsRecord.lift(FfiConverterTypeRemoteSettingsRecord.lower(record)))
        }
        val prod = FfiConverterTypeRemoteSettingsServer.lower(RemoteSettingsServer.Prod)
        // Prod carries no payload, so its lowered form is just the 4-byte tag.
        assertEquals(4L, prod.len)
        assertEquals(RemoteSettingsServer.Prod, FfiConverterTypeRemoteSettingsServer.lift(prod))
    }

    @Test
    fun remoteSettingsErrorsReadByTagAndWriteTheirTag() {
        val buf = ByteBuffer.allocate(64)
        // This is the layout the error converter reads: a 4-byte tag, then the message string.
        buf.putInt(5)
        FfiConverterString.write("slow down", buf)
        buf.flip()
        val error = FfiConverterTypeRemoteSettingsError.read(buf)
        assertTrue(error is RemoteSettingsException.BackoffException)
        assertEquals("slow down", error.message)
        val out = ByteBuffer.allocate(4)
        FfiConverterTypeRemoteSettingsError.write(RemoteSettingsException.ConfigException("x"), out)
        // The 4-byte buffer only fits a tag, so writing ConfigException writes the tag 8 and
        // nothing more.
        assertEquals(8, out.getInt(0))
        // Tags with no matching case throw instead of producing a value.
        assertThrows(RuntimeException::class.java) { FfiConverterTypeRemoteSettingsError.read(ByteBuffer.allocate(4).putInt(0, 9)) }
        assertThrows(RuntimeException::class.java) { FfiConverterTypeRemoteSettingsServer.read(ByteBuffer.allocate(4).putInt(0, 5)) }
    }

    @Test
    fun loweredStringLiftsBackAndIsFreed() {
        val rbuf = FfiConverterString.lower("héllo")
        // Length is counted in UTF-8 bytes: é takes two, so five characters give six bytes.
        assertEquals(6L, rbuf.len)
        // The copy shares the data pointer, so it can try to free the same memory again after
        // lifting.
        val copy = RustBuffer.ByValue().also { it.data = rbuf.data; it.len = rbuf.len }
        assertEquals("héllo", FfiConverterString.lift(rbuf))
        // lift already freed the memory, so the second free is rejected.
        assertThrows(IllegalStateException::class.java) { RustBuffer.free(copy) }
    }

    @Test
    fun nimbusErrorsLiftByTagAndHelpersRoundTrip() {
        val buf = ByteBuffer.allocate(64)
        buf.putInt(16)
        NimbusString.write("no such experiment", buf)
        // The tag and message are copied into a buffer allocated by the library, since the error
        // handler lifts from that kind of buffer.
        val rbuf = org.mozilla.experiments.nimbus.internal.RustBuffer.alloc(buf.position().toULong())
        rbuf.asByteBuffer()!!.put(buf.array(), 0, buf.position())
        val error = NimbusException.ErrorHandler.lift(rbuf)
        assertTrue(error is NimbusException.NoSuchExperiment)
        assertEquals("no such experiment", error.message)
        // Lifting consumed the buffer and cleared its data pointer.
        assertEquals(null, rbuf.data)
        val out = ByteBuffer.allocate(4)
        FfiConverterTypeNimbusError.write(NimbusException.UniFfiCallbackException("x"), out)
        // As with remote settings, writing the error puts just its tag into the 4-byte buffer.
        assertEquals(25, out.getInt(0))

        val pointer = Pointer(0x1234L)
        // Holds the two pointers written below, which are read back in the same order after flip.
        val helpers = ByteBuffer.allocate(16)
        FfiConverterTypeNimbusStringHelper.write(NimbusStringHelper(pointer), helpers)
        FfiConverterTypeNimbusTargetingHelper.write(NimbusTargetingHelper(pointer), helpers)
        helpers.flip()
        assertEquals(pointer, FfiConverterTypeNimbusStringHelper.read(helpers).uniffiClonePointer())
        assertEquals(pointer, FfiConverterTypeNimbusTargetingHelper.read(helpers).uniffiClonePointer())
    }

    @Test
    fun metricsCallbacksReachTheRegisteredHandlerAndReportFailures() {
        val received = mutableListOf<Any>()
        // Three callbacks record what they receive; recordFeatureExposure throws so the failure
        // path can be checked.
        val handler = object : MetricsHandler {
            override fun recordEnrollmentStatuses(enrollmentStatusExtras: List<EnrollmentStatusExtraDef>) { received.addAll(enrollmentStatusExtras) }
            override fun recordFeatureActivation(event: FeatureExposureExtraDef) { received.add("activation" to event) }
            override fun recordFeatureExposure(event: FeatureExposureExtraDef) { throw IllegalStateException("exposure failed") }
            override fun recordMalformedFeatureConfig(event: MalformedFeatureConfigExtraDef) { received.add(event) }
        }
        // lower registers the handler and returns the handle that each callback below passes.
        val handle = FfiConverterTypeMetricsHandler.lower(handler)
        val vtable = UniffiLib.INSTANCE.metricsHandlerVtable!!
        val out = Memory(8)
        val exposure = FeatureExposureExtraDef("b", "slug", "feature")
        val statuses = listOf(EnrollmentStatusExtraDef("slug", "Enrolled", null, "b"))
        val malformed = MalformedFeatureConfigExtraDef(null, "slug", "feature", "part")
        // One status object is reused, so each assert reads the code left by the latest callback.
        val status = UniffiRustCallStatus()
        vtable.recordEnrollmentStatuses!!.callback(handle, FfiConverterSequenceTypeEnrollmentStatusExtraDef.lower(statuses), out, status)
        vtable.recordFeatureActivation!!.callback(handle, FfiConverterTypeFeatureExposureExtraDef.lower(exposure), out, status)
        vtable.recordMalformedFeatureConfig!!.callback(handle, FfiConverterTypeMalformedFeatureConfigExtraDef.lower(malformed), out, status)
        // addAll flattens the status list into its single element, so the order reflects the three
        // calls.
        assertEquals(listOf(statuses[0], "activation" to exposure, malformed), received)
        assertEquals(0.toByte(), status.code)

        vtable.recordFeatureExposure!!.callback(handle, FfiConverterTypeFeatureExposureExtraDef.lower(exposure), out, status)
        // The thrown exception sets code 2, and its toString is written to error_buf as a string.
        assertEquals(2.toByte(), status.code)
        assertEquals("java.lang.IllegalStateException: exposure failed", NimbusString.lift(status.error_buf))

        // After uniffiFree releases the handle, lifting it again throws.
        vtable.uniffiFree!!.callback(handle)
        assertThrows(Exception::class.java) { FfiConverterTypeMetricsHandler.lift(handle) }
    }
}
