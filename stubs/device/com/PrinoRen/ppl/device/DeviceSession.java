package com.PrinoRen.ppl.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Part of the device stand-in: boots the game and plays the commands read from standard input,
 * one a line: {@code tap X Y} (stage units, y up), {@code back}, {@code wait MS}, {@code look},
 * {@code boot} (the app again, as after a restart: its saved data stays), {@code quit}. Started by
 * {@link Play}; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSession {
    @Test
    public void play() throws Exception {
        Device device = Device.boot();
        System.out.println("booted; commands: tap X Y, back, wait MS, look, boot, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "tap":
                    device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    break;
                case "back":
                    device.back();
                    break;
                case "wait":
                    device.waitMs(Long.parseLong(word[1]));
                    break;
                case "look":
                    System.out.print(device.look());
                    break;
                case "boot":
                    device = Device.boot();
                    break;
                case "quit":
                    return;
                case "":
                    continue;
                default:
                    System.out.println("unknown command: " + line);
                    continue;
            }
            System.out.println("ok " + line.trim());
        }
    }
}
