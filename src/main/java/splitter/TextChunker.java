package splitter;

import java.util.ArrayList;
import java.util.List;

import chunking.ChunkSize;

/** Splits a text into pieces of at most the given length, in order. */
public final class TextChunker {
    public final ChunkSize size;

    public TextChunker(ChunkSize size) {
        this.size = size;
    }

    public List<String> split(String text) {
        List<String> pieces = new ArrayList<>();
        for (int s = 0; s < text.length(); s += size.length)
            pieces.add( text.substring( s, Math.min( text.length(), s + size.length ) ) );
        return pieces;
    }
}
