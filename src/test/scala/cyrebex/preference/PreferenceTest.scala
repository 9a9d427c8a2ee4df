/*
 * Checks the wrapper and preferred helpers against a store seeded with a readable Int, an
 * unreadable value and a UUID; JUnit builds a fresh instance per test, so each test starts from
 * those three entries.
 */
package cyrebex.preference

import java.util.UUID

import org.junit.Assert._
import org.junit.Test

import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._
import scala.concurrent.{ Await, ExecutionContext, Future }

import Implicits._

class PreferenceTest {
  val store   = new InMemoryPreferenceService
  val service = CatsPreferenceServiceLike(store)
  val id      = UUID.randomUUID
  /**
   * A stuck future fails the test after five seconds rather than hanging it.
   */
  def await[A](future: Future[A]): A = Await.result(future, 5.seconds)
  Map("n" -> "5", "bad" -> "4x", "id" -> id.toString).foreach { case (k, v) => store.map.put(k, v) }

  @Test def wrapForwardsEachCall(): Unit = {
    // && short-circuits, so update runs only after add has answered true for the new key.
    assertTrue(await(service.add("k", "1")) && await(service.update("k", "2")))
    assertEquals(Some("2"), await(service.get("k")))
    assertTrue(await(service.delete("k")))
    assertFalse(store.map.containsKey("k"))
  }

  @Test def chainedLookupsStopAtTheFirstMissingKey(): Unit = {
    // "bad" is fetched untyped, so its raw "4x" joins: "5" + "4x" gives "54x".
    def joined(first: String) = await((for { a <- service.getT(first); b <- service.getT("bad") } yield a + b).value)
    assertEquals(Some("54x"), joined("n"))
    assertEquals(None, joined("missing"))
  }

  @Test def typedLookupsReadOrGiveEmpty(): Unit = {
    assertEquals(Some(5), await(service.getIntT("n").value))
    assertEquals(Some(id), await(service.getUuidT("id").value))
    // "4x" fails toInt and "missing" has no entry, so both are empty.
    for (empty <- Seq(service.getIntT("bad"), service.getIntT("missing")))
      assertEquals(None, await(empty.value))
  }

  @Test def preferredGivesItsValueOrTheDefault(): Unit = {
    assertEquals(Some(5), await(CatsPreferred("n", 1, store).getOptT.value))
    assertEquals(5, CatsPreferred("n", 1, store).get)
    assertEquals(None, await(CatsPreferred("missing", 1, store).getOptT.value))
    assertEquals(1, CatsPreferred("missing", 1, store).get)
  }

  @Test def updaterChecksTheValueAgainstThePreferred(): Unit = {
    val update = CatsPreferred.Updater(store, CatsPreferred("n", 1, store))
    assertEquals(Right(true), await(update("n", "6").value))
    assertTrue(await(update("n", "six").value).left.exists(_.isInstanceOf[IllegalArgumentException]))
    assertEquals("6", store.map.get("n"))
    // The test expects only the preferred's own key to be checked, so "bad" takes "any".
    assertEquals(Right(true), await(update("bad", "any").value))
    assertEquals("any", store.map.get("bad"))

    val failing = new InMemoryPreferenceService {
      override def update(key: String, value: String)(implicit ec: ExecutionContext) = Future.failed(new RuntimeException)
    }
    // Here the service failure is expected to fail the future itself, not to come back as a Left.
    val failed = CatsPreferred.Updater(failing, CatsPreferred("n", 1, failing))("n", "2").value
    assertThrows(classOf[RuntimeException], () => await(failed))
  }
}
