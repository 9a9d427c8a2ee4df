package cyrebex.preference

/**
 * Reads a stored string as an A; None where the string does not fit A.
 */
trait PrefReads[A] {
  def reads(value: String): Option[A]
}

/**
 * Writes an A as the string to store.
 */
trait PrefWrites[A] {
  def writes(value: A): String
}
