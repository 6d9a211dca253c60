/*
 * Replays a calls file through a single Host, each line as Host.run reads it, then stops the local
 * server; the file's path comes from the calls system property.
 */
package com.q1.lust.example;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the calls file named by -Dcalls as the Unity game would, one line each.
 * Not part of the plain test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            host.run(line);
        }
        host.server.stop();
    }
}
