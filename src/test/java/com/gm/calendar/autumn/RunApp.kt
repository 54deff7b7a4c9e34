package com.gm.calendar.autumn

import org.junit.runner.JUnitCore
import standin.StandInServer
import kotlin.system.exitProcess

/**
 * The README's start command: starts the stand-in server, then runs the app under Robolectric from its launcher
 * activity (see [AppWalkthrough]) and writes a PNG of each screen it shows to target/screens/.
 */
fun main() {
    val server = StandInServer.start()
    System.setProperty("standin.url", server.baseUrl())
    // The walkthrough's tests run here without a test launcher.
    val result = JUnitCore.runClasses(AppWalkthrough::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    println(if (result.wasSuccessful()) "screens written to target/screens/" else "the app did not start")
    // Exits non-zero on failure so the start command reports it. The server is stopped first
    // because exitProcess does not return.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
