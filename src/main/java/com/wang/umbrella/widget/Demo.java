/*
 * Reads a byte stream one byte at a time and assembles framed packets. After a 0x55 0xAA header, a
 * type byte of 8 starts a 107-byte frame and a type byte of 1 starts a 10-byte frame, and both
 * lengths count the header and the type byte. cache holds the previous byte so the header can span
 * two reads, and state records which frame is being filled. Reading ends when the stream returns
 * -1.
 */
package com.wang.umbrella.widget;

import java.io.IOException;
import java.io.InputStream;

public class Demo {
    public void parseData(InputStream is) throws IOException {
        int state=-1;       //默认-1    状态为8表示正在接收107字节的数据包，状态为1表示正在接收10字节的数据包
        boolean headFound = false;  // 已收到包头 0x55 0xAA
        byte cache = 0;
        int longLen = 0;
        int shortLen=0;
        int b;
        byte[] longFrame=new byte[107];
        byte[] shortFrame=new byte[10];
        while ((b = is.read()) != -1) {
            // Checked before any frame state, so a 0x55 0xAA pair anywhere, even inside a frame
            // body, drops the partial frame and restarts at index 2; a long frame at length 50
            // stores 0x55 at index 50, then the 0xAA resets longLen to 2.
            if (cache == 0x55 && b == 0xAA) {
                longFrame[0] = 0x55;
                longFrame[1] = (byte) 0xAA;
                shortFrame[0] = 0x55;
                shortFrame[1] = (byte) 0xAA;
                state=-1;
                longLen = 2;
                shortLen=2;
                headFound = true;
                cache = (byte) b;
                continue;
            }
            if (headFound) {
                if (state==8) {
                    longFrame[longLen++] = (byte) b;
                    // When the count reaches the frame size, every counter resets and headFound is
                    // cleared, so the next frame needs a new header.
                    if (longLen == 107) {
                        //接收完成
                        state=-1;
                        longLen = 0;
                        shortLen=0;
                        headFound = false;
                        cache = (byte) b;
                        continue;
                    } else {
                        cache = (byte) b;
                        continue;
                    }
                }else if(state==1){
                    shortFrame[shortLen++] = (byte) b;
                    if (shortLen == 10) {
                        //接收完成
                        state=-1;
                        longLen = 0;
                        shortLen=0;
                        headFound = false;
                        cache = (byte) b;
                        continue;
                    } else {
                        cache = (byte) b;
                        continue;
                    }
                } else {
                    // After a header, bytes other than 8 or 1 are skipped while headFound stays
                    // set; for 0x55 0xAA 0x03 0x08, the 0x03 is ignored and 0x08 is stored at
                    // index 2.
                    if(b==8){
                        longFrame[longLen++]=8;
                        state=8;
                        cache=(byte)b;
                        continue;
                    }
                    if(b==1){
                        shortFrame[shortLen++]=1;
                        state=1;
                        cache=(byte)b;
                        continue;
                    }
                }
            }
            // Bytes outside a frame only update cache.
            cache = (byte) b;
        }
    }
}
