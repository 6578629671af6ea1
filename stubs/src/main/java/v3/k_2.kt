// Stand-in for kotlinx.coroutines' channel flow under a short name: a flow collected through y.
package v3

interface k_2 : u3.f_2<Any?>
