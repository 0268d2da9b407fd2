package com.ixvoro.android.v6app.host;

import android.app.Dialog;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One session on the device: reads a command a line and prints the screen after each.
 * show | type ID TEXT | click ID-or-text | item LIST-ID N | scan CODE | key NAME | back | wait MS |
 * start ACTIVITY [KEY=VALUE | KEY:TYPE=VALUE ...] | server down|up | quit
 */
public class DeviceSession extends AppTest {

    /** AppTest starts the stand-in in the sandbox the app runs in, so that `server down|up` reaches it. */
    @Test
    public void session() throws Exception {
        device.launch();
        System.out.print(device.screen());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        BlockingQueue<Boolean> done = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> read(device, lines, done), "commands");
        reader.setDaemon(true);
        reader.start();
        String line;
        while (!(line = lines.take()).equals("quit")) {
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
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
                    case "server":
                        server.setDown("down".equals(words[1]));
                        break;
                    case "start":
                        List<String> parts = words(line);
                        device.start(parts.get(1), parts.subList(2, parts.size()).toArray(new String[0]));
                        break;
                    default:
                        System.out.println("? commands: show, type, click, item, scan, key, back, wait, start, server, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(device.screen());
            done.put(true);
        }
    }

    /**
     * Reads the commands for the main thread. While a command holds the main thread on a BlockingDialog's question,
     * the screen with the question is shown and the next line, click BUTTON, answers it on the dialog's thread.
     */
    private static void read(Device device, BlockingQueue<String> lines, BlockingQueue<Boolean> done) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                lines.put(line.trim());
                while (done.poll(100, TimeUnit.MILLISECONDS) == null) {
                    Dialog blocking;
                    try {
                        blocking = device.blockingDialog();
                    } catch (RuntimeException e) {
                        continue; // the main thread changed its screen while this thread looked: look again
                    }
                    if (blocking == null) {
                        continue;
                    }
                    System.out.print(device.screen());
                    String answer = in.readLine();
                    try {
                        if (answer == null || !answer.trim().startsWith("click ")) {
                            throw new IllegalArgumentException("the question waits for its answer: click BUTTON");
                        }
                        device.answer(blocking, answer.trim().substring(6).trim());
                    } catch (RuntimeException e) {
                        System.out.println("! " + e.getMessage());
                    }
                }
            }
            lines.put("quit");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The line's words; a space inside a JSON value's braces, brackets or quotes doesn't split it. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (char c : line.trim().toCharArray()) {
            if (c == '"' && (word.length() == 0 || word.charAt(word.length() - 1) != '\\')) {
                quoted = !quoted;
            } else if (!quoted && (c == '{' || c == '[')) {
                depth++;
            } else if (!quoted && (c == '}' || c == ']')) {
                depth--;
            } else if (!quoted && depth == 0 && Character.isWhitespace(c)) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                continue;
            }
            word.append(c);
        }
        words.add(word.toString());
        return words;
    }
}
