/*
 * Guesses the character encoding of a byte stream by reading it in 4096-byte chunks. The first
 * chunk is checked for a Unicode byte order mark. Otherwise every byte moves a small state machine
 * from plain ASCII to escape-sequence ASCII to high-byte mode, and the probers for the current
 * mode are built on first need and fed each whole chunk. Reading stops early once a prober reports
 * FOUND_IT. Otherwise, when the stream ends, the most confident high-byte prober above 0.2
 * supplies the answer, or US-ASCII for plain printable text. Each detect call uses its own
 * detector and resets it before returning.
 */
package com.welsavex.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class CharsetDetector {
    /**
     * Current phase. It is PURE_ASCII until an escape byte or "~{" moves it to ESC_ASCII, and it
     * becomes HIGHBYTE at the first byte with its top bit set other than 0xA0. Nothing in detect
     * moves it back out of HIGHBYTE.
     */
    public ProbeState state;
    /**
     * Set once a byte order mark or a prober settles the charset; the read loop stops on it.
     */
    public boolean done;
    /**
     * True only until the first chunk is seen, so the byte order mark test runs at most once per
     * run.
     */
    public boolean atStart;
    /**
     * Without at least one byte read, the fallback choice after the loop is skipped and the result
     * is null.
     */
    public boolean sawData;
    public String charset;
    /**
     * Stays true only while every byte checked in the PURE_ASCII phase is printable ASCII, tab, CR
     * or LF. Once false it is not set true again during a run.
     */
    public boolean pureAscii;
    /**
     * Previous ASCII byte, kept across chunks, so a "~" ending one chunk and a "{" starting the
     * next still count as "~{".
     */
    public byte lastByte;
    /**
     * Built when a chunk ends with the state at ESC_ASCII, and dropped when a high byte switches
     * the run to HIGHBYTE.
     */
    public EscapeCharsetProber escapeProber;
    /**
     * Three slots, filled on the first high byte: 0 is the multi-byte group, 1 the single-byte
     * group and 2 the Latin-1 prober. Their order decides which wins when several report FOUND_IT
     * on one chunk, and which wins a tie in confidence.
     */
    public CharsetProber[] probers;

    /**
     * Detects charset
     *
     * @param in
     *         input stream from which charset is to be detected.
     * @return String result of detection, null if it could not be determined
     */
    public static String detect(InputStream in) throws IOException {
        // Probers receive a whole chunk of up to 4096 bytes at once, never single bytes.
        byte[] buf = new byte[4096];
        int read;

        // Initialize instance data
        CharsetDetector det = new CharsetDetector();
        // reset does not touch pureAscii, so it is set here once per run.
        det.pureAscii = true;
        det.escapeProber = null;
        det.probers = new CharsetProber[3];
        // reset walks probers.length, so the array must be allocated first; its slots stay null
        // until the first high byte.
        det.reset();

        // The next chunk is read before done is tested, and a read returning 0 or -1 ends the
        // loop. An empty stream therefore never sets sawData and yields null.
        while ((read = in.read(buf)) > 0 && !det.done) {
            CharsetProber[] prober = det.probers;

            if (!det.done) {
                String charset = null;
                if (read > 0) {
                    det.sawData = true;
                }
                // A byte order mark is only looked for at the start of the data stream
                if (det.atStart) {
                    det.atStart = false;
                    // The mark is tested only when the first chunk holds at least four bytes. A
                    // shorter first chunk skips the test, and since atStart is already false it is
                    // never retried.
                    if (read > 3) {
                        final int b1 = buf[0] & 0xFF;
                        final int b2 = buf[1] & 0xFF;
                        final int b3 = buf[2] & 0xFF;
                        final int b4 = buf[3] & 0xFF;
                        // For a given lead byte, the four-byte UCS-4 marks are tested before the
                        // two-byte UTF-16 marks they begin with. So FF FE 00 00 becomes UTF-32LE
                        // rather than UTF-16LE.
                        switch (b1) {
                            case 0x00:
                                if (b2 == 0x00 && b3 == 0xFE && b4 == 0xFF) {
                                    charset = CharsetNames.UTF_32BE; // UCS-4, big-endian
                                } else if (b2 == 0x00 && b3 == 0xFF && b4 == 0xFE) {
                                    charset = CharsetNames.X_ISO_10646_UCS_4_2143; // UCS-4, unusual octet order
                                }
                                break;
                            case 0xEF:
                                if (b2 == 0xBB && b3 == 0xBF) {
                                    charset = CharsetNames.UTF_8; // UTF-8
                                }
                                break;
                            case 0xFE:
                                if (b2 == 0xFF && b3 == 0x00 && b4 == 0x00) {
                                    charset = CharsetNames.X_ISO_10646_UCS_4_3412; // UCS-4, unusual octet order
                                } else if (b2 == 0xFF) {
                                    charset = CharsetNames.UTF_16BE; // UTF-16, big-endian
                                }
                                break;

                            case 0xFF:
                                if (b2 == 0xFE && b3 == 0x00 && b4 == 0x00) {
                                    charset = CharsetNames.UTF_32LE; // UCS-4, little-endian
                                } else if (b2 == 0xFE) {
                                    charset = CharsetNames.UTF_16LE; // UTF-16, little-endian
                                }
                                break;
                        }
                        // A match ends detection; continue skips the byte scan for this chunk, and
                        // the loop stops at its next condition check.
                        if (charset != null) {
                            det.charset = charset;
                            det.done = true;
                            continue;
                        }
                    }
                }

                // Bytes are classified one at a time here, updating state, pureAscii and lastByte.
                // The probers see the chunk only after this scan, in the switch below.
                for (int i = 0; i < read; i++) {
                    int c = buf[i] & 0xFF;
                    // High-bit bytes count as non-ASCII except 0xA0, which falls to the ASCII
                    // branch and fails the printable test there. Example: 0xC3 switches the run to
                    // HIGHBYTE, while 0xA0 leaves state alone but clears pureAscii.
                    if ((buf[i] & 0x80) != 0 && c != 0xA0) {
                        // got non-ascii character
                        if (det.state != ProbeState.HIGHBYTE) {
                            // The switch into HIGHBYTE happens once, and later high bytes skip
                            // this block. An escape prober from an earlier chunk is discarded, so
                            // from here on only the three high-byte slots are probed.
                            det.state = ProbeState.HIGHBYTE;
                            if (det.escapeProber != null) {
                                det.escapeProber = null;
                            }
                            // Each slot is filled only when empty, so these probers are built at
                            // most once per detector and then kept for every later chunk.
                            if (prober[0] == null) {
                                // Multi-byte probers
                                CouponCreator content = new CouponCreator(0);
                                ArrayList<CharsetProber> probers = new ArrayList<>();
                                content.probers = probers;

                                GbCharsetProber gbProber = new GbCharsetProber();
                                gbProber.codingMachine = new CodingMachine(GbCharsetProber.MODEL);
                                // Each analyzer gets its own charToFreqOrder table and
                                // typicalDistributionRatio before it is attached; the constructor
                                // argument differs per encoding.
                                CharDistributionAnalyzer gbAnalyzer = new CharDistributionAnalyzer(3);
                                gbAnalyzer.charToFreqOrder = CharDistributionAnalyzer.GB_CHAR_TO_FREQ_ORDER;
                                gbAnalyzer.typicalDistributionRatio = 0.9f;
                                gbProber.distributionAnalyzer = gbAnalyzer;
                                gbProber.lastChar = new byte[2];
                                gbProber.reset();
                                probers.add(gbProber);

                                Utf8CharsetProber utf8Prober = new Utf8CharsetProber();
                                utf8Prober.numOfMultiByteChars = 0;
                                utf8Prober.codingMachine = new CodingMachine(Utf8CharsetProber.MODEL);
                                utf8Prober.reset();
                                probers.add(utf8Prober);

                                Big5CharsetProber big5Prober = new Big5CharsetProber();
                                big5Prober.codingMachine = new CodingMachine(Big5CharsetProber.MODEL);
                                CharDistributionAnalyzer big5Analyzer = new CharDistributionAnalyzer(0);
                                big5Analyzer.charToFreqOrder = CharDistributionAnalyzer.BIG5_CHAR_TO_FREQ_ORDER;
                                big5Analyzer.typicalDistributionRatio = 0.75f;
                                big5Prober.distributionAnalyzer = big5Analyzer;
                                big5Prober.lastChar = new byte[2];
                                big5Prober.reset();
                                probers.add(big5Prober);

                                SjisCharsetProber sjisProber = new SjisCharsetProber();
                                sjisProber.codingMachine = new CodingMachine(SjisCharsetProber.MODEL);
                                // The two Japanese probers take a context analyzer and a
                                // distribution analyzer instead of a CharDistributionAnalyzer,
                                // with argument 1 for the Sjis prober and 0 for the EucJp prober.
                                sjisProber.contextAnalyzer = new JapaneseContextAnalyzer(1);
                                sjisProber.distributionAnalyzer = new JapaneseDistributionAnalyzer(1);
                                sjisProber.lastChar = new byte[2];
                                sjisProber.reset();
                                probers.add(sjisProber);

                                EucJpCharsetProber eucjpProber = new EucJpCharsetProber();
                                eucjpProber.codingMachine = new CodingMachine(EucJpCharsetProber.MODEL);
                                eucjpProber.contextAnalyzer = new JapaneseContextAnalyzer(0);
                                eucjpProber.distributionAnalyzer = new JapaneseDistributionAnalyzer(0);
                                eucjpProber.lastChar = new byte[2];
                                eucjpProber.reset();
                                probers.add(eucjpProber);

                                EucKrCharsetProber euckrProber = new EucKrCharsetProber();
                                euckrProber.codingMachine = new CodingMachine(EucKrCharsetProber.MODEL);
                                CharDistributionAnalyzer euckrAnalyzer = new CharDistributionAnalyzer(1);
                                euckrAnalyzer.typicalDistributionRatio = 6.0f;
                                euckrAnalyzer.charToFreqOrder = CharDistributionAnalyzer.EUCKR_CHAR_TO_FREQ_ORDER;
                                euckrProber.distributionAnalyzer = euckrAnalyzer;
                                euckrProber.lastChar = new byte[2];
                                euckrProber.reset();
                                probers.add(euckrProber);

                                EucTwCharsetProber euctwProber = new EucTwCharsetProber();
                                euctwProber.codingMachine = new CodingMachine(EucTwCharsetProber.MODEL);
                                CharDistributionAnalyzer euctwAnalyzer = new CharDistributionAnalyzer(2);
                                euctwAnalyzer.charToFreqOrder = CharDistributionAnalyzer.EUCTW_CHAR_TO_FREQ_ORDER;
                                euctwAnalyzer.typicalDistributionRatio = 0.75f;
                                euctwProber.distributionAnalyzer = euctwAnalyzer;
                                euctwProber.lastChar = new byte[2];
                                euctwProber.reset();
                                probers.add(euctwProber);

                                content.reset();
                                prober[0] = content;
                            }
                            if (prober[1] == null) {
                                // Single-byte probers
                                CouponCreator content = new CouponCreator(1);
                                ArrayList<CharsetProber> probers = new ArrayList<>();
                                content.probers = probers;

                                // Each single-byte model pairs an order table, a precedence
                                // matrix, a float constant and the charset name it reports. Every
                                // model is wrapped in its own SingleByteProber.
                                CyrillicSequenceModel win1251Model =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.WIN1251_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.WINDOWS_1251);
                                probers.add(new SingleByteProber(win1251Model));

                                CyrillicSequenceModel koi8rModel =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.KOI8R_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.KOI8_R);
                                probers.add(new SingleByteProber(koi8rModel));

                                CyrillicSequenceModel latin5Model =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.LATIN5_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.ISO_8859_5);
                                probers.add(new SingleByteProber(latin5Model));

                                CyrillicSequenceModel macCyrillicModel =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.MAC_CYRILLIC_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.X_MAC_CYRILLIC);
                                probers.add(new SingleByteProber(macCyrillicModel));

                                CyrillicSequenceModel ibm866Model =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.IBM866_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.IBM866);
                                probers.add(new SingleByteProber(ibm866Model));

                                CyrillicSequenceModel ibm855Model =
                                        new CyrillicSequenceModel(
                                                CyrillicSequenceModel.IBM855_ORDER,
                                                PrecedenceMatrices.CYRILLIC,
                                                0.976601f,
                                                CharsetNames.IBM855);
                                probers.add(new SingleByteProber(ibm855Model));

                                GreekSequenceModel latin7Model =
                                        new GreekSequenceModel(
                                                GreekSequenceModel.LATIN7_ORDER,
                                                PrecedenceMatrices.GREEK,
                                                0.982851f,
                                                CharsetNames.ISO_8859_7);
                                probers.add(new SingleByteProber(latin7Model));

                                GreekSequenceModel win1253Model =
                                        new GreekSequenceModel(
                                                GreekSequenceModel.WIN1253_ORDER,
                                                PrecedenceMatrices.GREEK,
                                                0.982851f,
                                                CharsetNames.WINDOWS_1253);
                                probers.add(new SingleByteProber(win1253Model));

                                // ISO_8859_5 and WINDOWS_1251 are each probed twice, once with a
                                // Cyrillic model and once with this Bulgarian one, so each name
                                // can come from either model.
                                BulgarianSequenceModel latin5BulgarianModel =
                                        new BulgarianSequenceModel(
                                                BulgarianSequenceModel.LATIN5_ORDER,
                                                PrecedenceMatrices.BULGARIAN,
                                                0.969392f,
                                                CharsetNames.ISO_8859_5);
                                probers.add(new SingleByteProber(latin5BulgarianModel));

                                BulgarianSequenceModel win1251BulgarianModel =
                                        new BulgarianSequenceModel(
                                                BulgarianSequenceModel.WIN1251_ORDER,
                                                PrecedenceMatrices.BULGARIAN,
                                                0.969392f,
                                                CharsetNames.WINDOWS_1251);
                                probers.add(new SingleByteProber(win1251BulgarianModel));

                                ThaiHebrewSequenceModel tis620Model =
                                        new ThaiHebrewSequenceModel(
                                                ThaiHebrewSequenceModel.TIS620_ORDER,
                                                ThaiHebrewSequenceModel.THAI_MATRIX,
                                                0.926386f,
                                                CharsetNames.TIS620);
                                probers.add(new SingleByteProber(tis620Model));

                                ThaiHebrewSequenceModel hebrewModel =
                                        new ThaiHebrewSequenceModel(
                                                ThaiHebrewSequenceModel.WIN1255_ORDER,
                                                ThaiHebrewSequenceModel.HEBREW_MATRIX,
                                                0.984004f,
                                                CharsetNames.WINDOWS_1255);
                                // The name prober is reset while both links are still null. The
                                // links are set only after the two SingleByteProbers exist,
                                // because each of them takes the name prober in its constructor.
                                HebrewNameProber hebrewProber = new HebrewNameProber();
                                hebrewProber.logicalProber = null;
                                hebrewProber.visualProber = null;
                                hebrewProber.reset();
                                // The same model is run in logical and in visual (reversed) order
                                SingleByteProber logicalModel = new SingleByteProber(hebrewModel, false, hebrewProber);
                                SingleByteProber visualModel = new SingleByteProber(hebrewModel, true, hebrewProber);
                                hebrewProber.logicalProber = logicalModel;
                                hebrewProber.visualProber = visualModel;
                                probers.add(hebrewProber);
                                probers.add(logicalModel);
                                probers.add(visualModel);

                                content.reset();
                                prober[1] = content;
                            }

                            // The Latin-1 prober stands alone in slot 2 rather than inside a
                            // group; its four-slot freqCounter is allocated before reset is
                            // called.
                            if (prober[2] == null) {
                                Latin1CharsetProber latin1Prober = new Latin1CharsetProber();
                                latin1Prober.freqCounter = new int[4];
                                latin1Prober.reset();
                                prober[2] = latin1Prober;
                            }
                        }
                    } else {
                        //ASCII
                        if (det.state == ProbeState.PURE_ASCII &&
                                (c == 0x1B || (c == 0x7B && det.lastByte == 0x7E))) {
                            //found escape character or HZ "~{"
                            det.state = ProbeState.ESC_ASCII;
                        }
                        // The escape test runs first, so the 0x1B that triggers ESC_ASCII is not
                        // checked here, and from then on pureAscii stays as it is.
                        if (det.state == ProbeState.PURE_ASCII && det.pureAscii) {
                            //If still pure ascii, check if it still qualifies
                            det.pureAscii = c >= 0x20 && c <= 0x7E ||
                                    c == '\n' || c == '\r' || c == '\t';
                        }
                        det.lastByte = buf[i];
                    }
                }

                // After the scan, the whole chunk goes to the probers of the phase the scan ended
                // in, and PURE_ASCII chunks are not probed at all. A chunk that reached HIGHBYTE
                // partway is still fed from its first byte.
                switch (det.state) {
                    case ESC_ASCII:
                        // Built once with four coding machines, one per escape model; it is reset
                        // only after the machine array is filled.
                        if (det.escapeProber == null) {
                            EscapeCharsetProber escProber = new EscapeCharsetProber();
                            CodingMachine[] machines = new CodingMachine[4];
                            escProber.codingMachines = machines;
                            machines[0] = new CodingMachine(EscapeCharsetProber.HZ_MODEL);
                            machines[1] = new CodingMachine(EscapeCharsetProber.ISO2022CN_MODEL);
                            machines[2] = new CodingMachine(EscapeCharsetProber.ISO2022JP_MODEL);
                            machines[3] = new CodingMachine(EscapeCharsetProber.ISO2022KR_MODEL);
                            escProber.reset();
                            det.escapeProber = escProber;
                        }
                        // Detection ends once the escape prober has found its charset
                        if (det.escapeProber.handleData(read, buf) == ProbingResult.FOUND_IT) {
                            det.done = true;
                            det.charset = det.escapeProber.detectedCharset;
                        }
                        break;
                    case HIGHBYTE:
                        // Slots are asked in order, and the first FOUND_IT stops the loop, so
                        // later slots do not see that chunk. All three slots are non-null here
                        // because HIGHBYTE is entered only through the block that fills them.
                        for (int i = 0; i < prober.length; i++) {
                            if (prober[i].handleData(read, buf) == ProbingResult.FOUND_IT) {
                                det.done = true;
                                det.charset = prober[i].getCharsetName();
                                break;
                            }
                        }
                        break;
                    case PURE_ASCII:
                        break;
                }

            }
        }

        CharsetProber[] prober = det.probers;
        if (det.sawData) {
            if (det.charset != null) {
                det.done = true;
            } else if (det.state == ProbeState.HIGHBYTE) {
                // Picks the most confident prober; the strict greater-than keeps the earliest slot
                // on ties. Example: confidences 0.1, 0.35, 0.35 choose slot 1, which passes the
                // 0.2 cut and gives that prober's name. If every confidence is 0.2 or lower, the
                // result stays null.
                int proberConfidence = 0;
                float maxProberConfidence = 0.0f;
                float confidence;
                for (int i = 0; i < prober.length; i++) {
                    confidence = prober[i].getConfidence();
                    if (confidence > maxProberConfidence) {
                        maxProberConfidence = confidence;
                        proberConfidence = i;
                    }
                }
                if (maxProberConfidence > 0.2f) {
                    det.charset = prober[proberConfidence].getCharsetName();
                }
            } else if (det.state == ProbeState.PURE_ASCII) {
                // Plain text is reported as US-ASCII only if pureAscii held throughout. A run that
                // ends in ESC_ASCII without FOUND_IT matches no branch and returns null.
                if (det.pureAscii) {
                    det.charset = CharsetNames.US_ASCII;
                }
            }
        }

        // The name is read before reset, which clears charset.
        String result = det.charset;
        det.reset();
        return result;
    }

    /**
     * Clears the per-run fields and resets any probers already built, keeping the objects. The
     * probers array must be non-null, and pureAscii is left for the caller to set.
     */
    public final void reset() {
        done = false;
        atStart = true;
        charset = null;
        sawData = false;
        state = ProbeState.PURE_ASCII;
        lastByte = 0x00;

        if (this.escapeProber != null) {
            escapeProber.reset();
        }
        CharsetProber[] probers = this.probers;
        for (int i = 0; i < probers.length; i++) {
            if (probers[i] != null) {
                probers[i].reset();
            }
        }
    }
}
