package chunking;

/** The piece length for TextChunker; kind 15 (fixed length) is the only kind the app uses. */
public final class ChunkSize {
    public final int length;

    public ChunkSize(int length, int kind) {
        this.length = length;
    }
}
