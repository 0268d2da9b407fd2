package com.ixvoro.android.v6app.host;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * One session on the device: reads a command a line and prints the screen after each.
 * show | type ID TEXT | click ID-or-text | item LIST-ID N | scan CODE | key NAME | back | wait MS |
 * start ACTIVITY [KEY=VALUE...] | quit
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSession {

    @Test
    public void session() throws Exception {
        // The user allows the permissions the app asks for at its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device device = new Device().launch();
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "show":
                        device.settle();
                        break;
                    case "type":
                        device.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        device.click(line.trim().substring(6).trim());
                        break;
                    case "item":
                        device.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "scan":
                        device.scan(words[1]);
                        break;
                    case "key":
                        device.key(words[1]);
                        break;
                    case "back":
                        device.back();
                        break;
                    case "wait":
                        device.waitFor(Long.parseLong(words[1]));
                        break;
                    case "start":
                        String[] parts = line.trim().split("\\s+");
                        device.start(parts[1], Arrays.copyOfRange(parts, 2, parts.length));
                        break;
                    default:
                        System.out.println("? commands: show, type, click, item, scan, key, back, wait, start, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(device.screen());
        }
    }
}
