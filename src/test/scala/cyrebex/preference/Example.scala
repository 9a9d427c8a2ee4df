/*
 * Runs the library end to end against a map-backed service: it seeds raw strings, wraps the store,
 * then prints chained and typed lookups, a preferred value with its default, and three updates.
 * Each future is awaited before the next line prints, so output follows call order.
 */
package cyrebex.preference

import java.util.concurrent.ConcurrentHashMap

import scala.concurrent.duration.Duration
import scala.concurrent.{ Await, ExecutionContext, Future }

// The caller's part: an in-memory service. Each change answers whether it changed something
class InMemoryPreferenceService extends AsyncPreferenceServiceLike {
  /**
   * An absent key reads as null, which get wraps as None.
   */
  val map = new ConcurrentHashMap[String, String]

  def get(key: String)(implicit ec: ExecutionContext): Future[Option[String]]           = Future(Option(map.get(key)))
  /**
   * putIfAbsent gives null only when the key was free, so adding an existing key answers false and
   * keeps the old value.
   */
  def add(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean]   = Future(map.putIfAbsent(key, value) == null)
  /**
   * replace writes only over an existing key; a new key is left absent and answers false.
   */
  def update(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean] = Future(map.replace(key, value) != null)
  def delete(key: String)(implicit ec: ExecutionContext): Future[Boolean]               = Future(map.remove(key) != null)
}

object Example {
  import Implicits._
  import scala.concurrent.ExecutionContext.Implicits.global

  def main(args: Array[String]): Unit = {
    val store = new InMemoryPreferenceService
    Seq("user" -> "ada", "age" -> "36", "height" -> "tall").foreach { case (k, v) => store.map.put(k, v) }
    val service = CatsPreferenceServiceLike(store)
    def show(label: String, result: Future[_]): Unit = println(s"$label: ${Await.result(result, Duration.Inf)}")

    show("user/age", (for { u <- service.getT("user"); a <- service.getT("age") } yield s"$u/$a").value)
    show("user/missing", (for { u <- service.getT("user"); m <- service.getT("missing") } yield s"$u/$m").value)
    show("age", service.getIntT("age").value)
    show("height", service.getIntT("height").value)
    val age = CatsPreferred("age", 0, service)
    show("age preferred", age.getOptT.value)
    println(s"retries, default 3: ${CatsPreferred("retries", 3, service).get}")
    val update = CatsPreferred.Updater(service, age)
    show("age := 37", update("age", "37").value)
    show("age := old", update("age", "old").value)
    show("user := bob", update("user", "bob").value)
  }
}
