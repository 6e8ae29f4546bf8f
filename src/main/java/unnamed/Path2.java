/*
 * Represents a file path as an okio ByteString, with helpers that split it into segments, take its
 * last name, compute its parent and detect a volume letter such as C:. Both '/' and '\' act as
 * separators, and the root length comes from ClassUtil.getRootLength. Equality, hashing and
 * ordering all compare the underlying bytes, and resolve parses a string through a buffer before
 * joining it onto this path.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

import okio.ByteString;

public final class Path2 implements Comparable {

	public static final String SEPARATOR;
	public final ByteString bytes;
	static {
		String separator = File.separator;
		separator.getClass();
		SEPARATOR = separator;
	}

	public Path2(ByteString bytes2) {
		bytes2.getClass();
		this.bytes = bytes2;
	}

	public final ArrayList segments() {
		ArrayList result = new ArrayList();
		// A root length of -1 marks a relative path, so splitting starts at 0.
		int commonPrefixLen = ClassUtil.getRootLength(this);
		if (commonPrefixLen == -1) {
			commonPrefixLen = 0;
		} else if (commonPrefixLen < this.bytes.e() && this.bytes.j(commonPrefixLen) == 92) {
			// skip a backslash right after the root
			commonPrefixLen++;
		}
		int size = this.bytes.e();
		int beginIndex = commonPrefixLen;
		if (commonPrefixLen < size) {
			// Bytes 47 and 92 are '/' and '\'; each one closes the segment before it, so "a//b"
			// yields "a", an empty segment and "b".
			while (commonPrefixLen < size) {
				// split on '/' or '\'
				if (this.bytes.j(commonPrefixLen) == 47 || this.bytes.j(commonPrefixLen) == 92) {
					result.add(this.bytes.o(beginIndex, commonPrefixLen));
					beginIndex = commonPrefixLen + 1;
				}
				commonPrefixLen++;
			}
			// A trailing separator leaves no final segment, so "a/" gives just "a".
			if (beginIndex < this.bytes.e()) {
				result.add(this.bytes.o(beginIndex, this.bytes.e()));
			}
		}
		return result;
	}

	public final String getRoot() {
		ByteString root = this.bytes;
		// Looks for the last '/', and only when there is none for the last '\'; the result is
		// everything after it, so "x/y.txt" gives "y.txt".
		int lastIndexOfSlash = ByteString.l(this.bytes, ClassUtil.SLASH);
		if (lastIndexOfSlash == -1) {
			lastIndexOfSlash = ByteString.l(this.bytes, ClassUtil.BACKSLASH);
		}
		if (lastIndexOfSlash != -1) {
			root = ByteString.p(this.bytes, lastIndexOfSlash + 1, 0, 2);
		} else if (getVolumeLetter() != null && this.bytes.e() == 2) {
			root = ByteString.c;
		}
		return root.s();
	}

	public final Path2 parent() {
		// ".", "/" and "\" have no parent.
		if (ColorMath.bytesEqual(this.bytes, ClassUtil.DOT) || ColorMath.bytesEqual(this.bytes, ClassUtil.SLASH) || ColorMath.bytesEqual(this.bytes, ClassUtil.BACKSLASH)) {
			return null;
		}
		ByteString dotDot = ClassUtil.DOT_DOT;
		this.bytes.getClass();
		dotDot.getClass();
		int dotDotIndex = this.bytes.e() - dotDot.e();
		// A path that is ".." or ends in "/.." or "\.." also has no parent.
		if (this.bytes.m(dotDotIndex, dotDot, dotDot.e()) && (this.bytes.e() == 2 || this.bytes.m(this.bytes.e() - 3, ClassUtil.SLASH, 1) || this.bytes.m(this.bytes.e() - 3, ClassUtil.BACKSLASH, 1))) {
			return null;
		}
		int lastSlashIndex = ByteString.l(this.bytes, ClassUtil.SLASH);
		if (lastSlashIndex == -1) {
			lastSlashIndex = ByteString.l(this.bytes, ClassUtil.BACKSLASH);
		}
		// For a volume path such as "C:\x" the parent keeps the first three bytes, "C:\"; the
		// volume root "C:\" itself has none.
		if (lastSlashIndex == 2 && getVolumeLetter() != null) {
			if (this.bytes.e() != 3) {
				return new Path2(ByteString.p(this.bytes, 0, 3, 1));
			}
			return null;
		}
		// When the last separator is at index 1 and the path starts with a backslash, as in
		// "\\host", there is no parent.
		if (lastSlashIndex == 1) {
			ByteString backslash = ClassUtil.BACKSLASH;
			backslash.getClass();
			if (this.bytes.m(0, backslash, backslash.e())) {
				return null;
			}
		}
		if (lastSlashIndex != -1 || getVolumeLetter() == null) {
			// With no separator and no volume letter the parent is the DOT path.
			if (lastSlashIndex == -1) {
				return new Path2(ClassUtil.DOT);
			}
			// A separator at index 0, as in "/a", leaves the one-byte root "/".
			if (lastSlashIndex == 0) {
				return new Path2(ByteString.p(this.bytes, 0, 1, 1));
			}
			return new Path2(ByteString.p(this.bytes, 0, lastSlashIndex, 1));
		} else if (this.bytes.e() != 2) {
			return new Path2(ByteString.p(this.bytes, 0, 2, 1));
		} else {
			return null;
		}
	}

	@Override
	public final int compareTo(Object obj) {
		Path2 path2 = (Path2) obj;
		path2.getClass();
		return this.bytes.compareTo(path2.bytes);
	}

	public final Path2 resolve(String str) {
		str.getClass();
		Buffer2 buffer = new Buffer2();
		buffer.writeUtf8(str);
		return ClassUtil.resolve(this, ClassUtil.readPath(buffer, false), false);
	}

	public final Character getVolumeLetter() {
		ByteString slash = ClassUtil.SLASH;
		// a volume letter looks like "C:" with no slash in the path
		if (ByteString.h(this.bytes, slash) != -1 || this.bytes.e() < 2 || this.bytes.j(1) != 58) {
			return null;
		}
		char character = (char) this.bytes.j(0);
		// Accepts only ASCII letters; '{' and '[' are the characters just after 'z' and 'Z'.
		if (!('a' <= character && character < '{') && !('A' <= character && character < '[')) {
			return null;
		}
		return Character.valueOf(character);
	}

	@Override
	public final boolean equals(Object obj) {
		return (obj instanceof Path2) && ColorMath.bytesEqual(((Path2) obj).bytes, this.bytes);
	}

	@Override
	public final int hashCode() {
		return this.bytes.hashCode();
	}

	public final File toFile() {
		return new File(this.bytes.s());
	}

	@Override
	public final String toString() {
		return this.bytes.s();
	}
}
