/*
 * Supplies one Format per supported type that both reads and writes, so a single implicit value
 * answers a request for PrefReads or for PrefWrites. Writing always uses toString; reading applies
 * the type's own parser.
 */
package cyrebex.preference

import java.util.UUID

import scala.util.Try

/**
 * PrefReads and PrefWrites for the types of the typed getters. A malformed or out-of-range string
 * reads as None.
 */
object Implicits {
  class Format[A](read: String => A) extends PrefReads[A] with PrefWrites[A] {
    /**
     * Try turns any parser exception into None, as "4x" for Int or "300" for Byte, which is past
     * its range.
     */
    def reads(value: String): Option[A] = Try(read(value)).toOption
    def writes(value: A): String = value.toString
  }

  implicit val intFormat: Format[Int] = new Format(_.toInt)
  implicit val shortFormat: Format[Short] = new Format(_.toShort)
  implicit val byteFormat: Format[Byte] = new Format(_.toByte)
  implicit val longFormat: Format[Long] = new Format(_.toLong)
  implicit val floatFormat: Format[Float] = new Format(_.toFloat)
  implicit val doubleFormat: Format[Double] = new Format(_.toDouble)
  implicit val bigDecimalFormat: Format[BigDecimal] = new Format(BigDecimal(_))
  implicit val bigIntFormat: Format[BigInt] = new Format(BigInt(_))
  implicit val booleanFormat: Format[Boolean] = new Format(_.toBoolean)
  implicit val uuidFormat: Format[UUID] = new Format(UUID.fromString)
}
