/*
 * Tests the connection lookup behind ConnectionPlanner, reached through MultiTaskDelegate kind 0,
 * against loopback sockets. A finder tries its routes in order, returns the first address that
 * accepts a connection and keeps it in the per-test ConnectionStore, so a later finder for the
 * same route gets the same object. Plans queued in deferredPlans are run next, and their TCP and
 * TLS steps are written to steps. Further tests cover the Single that MultiTaskDelegate kind 21
 * builds from CallSettings, and TypedDelegate's choice of socket adapter.
 */
package connection

import app.browser.ui.TypedDelegate
import app.core.MultiTaskDelegate
import app.crashdata.RequestBuilder
import app.http.Request
import app.http.Response
import client.HttpClient
import connection.ConnectionPlanner.ConnectResult
import disposables.Subscription
import java.io.IOException
import java.net.*
import javax.net.ssl.*
import network.CallSettings
import network.ClientCall
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes.*
import reactive.ResultObserver
import status.StatusEvent

class ConnectionFindingTest {
    private val lo = InetAddress.getByName("127.0.0.1")
    private val call = ClientCall(settings("http://127.0.0.1/"), HttpClient(OkHttpClient()))
    /**
     * JUnit makes a new instance for each test, so every finder in one test shares this store, and
     * no other test sees it.
     */
    private val store = MultiTaskDelegate(10).target as ConnectionStore
    private val steps = mutableListOf<String>()

    private fun settings(url: String) = CallSettings(Request(RequestBuilder().url(url)))

    /**
     * Binds an ephemeral loopback port and closes the socket at once, so the returned address
     * refuses connections.
     */
    private fun closed() = InetSocketAddress(lo, ServerSocket(0, 1, lo).use { it.localPort })

    private fun finder(vararg routes: InetSocketAddress) = MultiTaskDelegate(0, ConnectionPlanner(call, store, routes.asList(), null))

    /**
     * The plan is never ready and always starts with connectTcp. Only a plan that is meant to
     * succeed may be given done, because handleSuccess dereferences it.
     */
    private fun plan(tcp: ConnectResult, done: PooledConnection? = null) = object : ConnectionPlanner.Plan {
        override fun isReady() = false
        override fun connectTcp() = tcp.also { steps += "tcp" }
        override fun connectTls() = ConnectResult().also { steps += "tls" }
        override fun handleSuccess() = done!!
    }

    @Test
    fun findsFirstWorkingRouteThenReusesIt() = ServerSocket(0, 5, lo).use { server ->
        val route = InetSocketAddress(lo, server.localPort)
        // The closed route comes first and fails, so the listening route is the one found.
        val found = finder(closed(), route).find()
        assertEquals(route, found.address)
        assertSame(found, finder(route).find())
    }

    @Test
    fun followUpPlanIsTriedNext() {
        val done = PooledConnection(closed(), Socket())
        val f = finder()
        // The first plan's TCP result names a follow-up plan, and that follow-up runs and succeeds
        // before the second deferred plan is reached, giving tcp, tcp, tls.
        f.getSource().deferredPlans += listOf(plan(ConnectResult(nextPlan = plan(ConnectResult(), done))), plan(ConnectResult()))
        assertSame(done, f.find())
        assertEquals(listOf("tcp", "tcp", "tls"), steps)
    }

    @Test
    fun failuresAndCancel() {
        // Both routes fail. One IOException is thrown, and the other failure is attached to it as
        // its single suppressed exception.
        assertEquals(1, assertThrows(IOException::class.java) { finder(closed(), closed()).find() }.suppressed.size)
        val f = finder(closed())
        // A non-IO throwable in a TCP result is rethrown as it is.
        f.getSource().deferredPlans += plan(ConnectResult(throwable = IllegalStateException()))
        assertThrows(IllegalStateException::class.java) { f.find() }
        f.getSource().deferredPlans += object : ConnectionPlanner.Plan by plan(ConnectResult()) {
            // Cancelling the call during a failed connect makes the finder throw an IOException
            // with the message "Canceled".
            override fun connectTcp() = ConnectResult(throwable = IOException()).also { call.cancel() }
        }
        assertEquals("Canceled", assertThrows(IOException::class.java) { f.find() }.message)
    }

    @Test
    fun callSingleGivesResponseOrStatus() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("ok")); start(lo, 0) }
        val settings = settings(server.url("/").toString())
        var result: Any? = null
        val observer = object : ResultObserver {
            override fun onSubscribe(subscription: Subscription) {}
            override fun onSuccess(value: Any?) { result = value }
            override fun onError(error: Throwable) { result = error }
        }
        val single = MultiTaskDelegate(21, settings).apply(HttpClient(OkHttpClient())) as rx.Single<*>
        single.subscribe(observer)
        assertEquals("ok", (result as Response).body!!.string())
        server.shutdown()
        // Resubscribing to the same Single after the server stops delivers a StatusEvent with code
        // 5 as a success value, not an error.
        single.subscribe(observer)
        assertEquals(5, (result as StatusEvent).code)
    }

    @Test
    fun socketAdapters() {
        val gms = gmsSocket()
        val conscrypt = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider())
            .apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket
        val d = TypedDelegate(0)
        assertTrue(d.isConscryptSocket(gms) && !d.isConscryptSocket(conscrypt))
        assertEquals("org.conscrypt.OpenSSLSocketImpl", (d.buildSocketAdapter(conscrypt) as platform.ClassSocketAdapter).socketClass.name)
        // The generated socket counts as Conscrypt, yet building an adapter for it fails with
        // AssertionError.
        assertThrows(AssertionError::class.java) { d.buildSocketAdapter(gms) }
    }

    // A socket in Play services' Conscrypt package; its abstract methods are never called.
    private fun gmsSocket(): SSLSocket {
        // With flags 0, ASM computes neither frames nor maxima, so visitMaxs(1, 1) states the
        // stack and local sizes by hand.
        val writer = ClassWriter(0)
        writer.visit(V17, ACC_PUBLIC, "com/google/android/gms/org/conscrypt/S", null, "javax/net/ssl/SSLSocket", null)
        writer.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null).apply {
            visitVarInsn(ALOAD, 0)
            visitMethodInsn(INVOKESPECIAL, "javax/net/ssl/SSLSocket", "<init>", "()V", false)
            visitInsn(RETURN)
            visitMaxs(1, 1)
        }
        val bytes = writer.toByteArray()
        // defineClass with a null name takes the name from the bytes. The parent loader lets
        // SSLSocket resolve.
        val socketClass = object : ClassLoader(javaClass.classLoader) { val defined = defineClass(null, bytes, 0, bytes.size) }.defined
        return socketClass.getConstructor().newInstance() as SSLSocket
    }
}
